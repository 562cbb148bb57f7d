/*
 * Assigns int identifiers to named drawables, from icons and selectors to corner shapes, with
 * values that rise down the list and share the same high hex digits.
 */
package com.belrizo.work;

/**
 * All members are static final int constants set from literals, so reads compile to the literal
 * and no instance is needed; the values are distinct, so any one can serve as a switch case label.
 */
public final class R$drawable {
    public static final int atten_c1 = 0x7f080075;
    public static final int attendance_share_result_bg = 0x7f080081;
    public static final int back_grey = 0x7f080086;
    public static final int back_white = 0x7f080087;
    public static final int bg_dialog_trans = 0x7f0800aa;
    public static final int edit_icon = 0x7f080139;
    public static final int empty_icon_ex = 0x7f08013b;
    public static final int ic_approval_2 = 0x7f080159;
    public static final int ic_attendance_2 = 0x7f080163;
    /**
     * The flash and no-flash pair are two separate identifiers, and code that toggles between them
     * has to choose one of the two fields each time.
     */
    public static final int ic_camera_flash = 0x7f080169;
    public static final int ic_camera_no_flash = 0x7f08016b;
    public static final int ic_digital_report_2 = 0x7f08017d;
    public static final int ic_empty_attend = 0x7f080182;
    public static final int ic_health_report_2 = 0x7f08019a;
    public static final int ic_member_manage_2 = 0x7f0801ae;
    /**
     * ic_select_no, ic_select_none and ic_select_yes are one apart in value, yet they are
     * unrelated constants, and nothing here ties them to a selection state.
     */
    public static final int ic_select_no = 0x7f0801d1;
    public static final int ic_select_none = 0x7f0801d2;
    public static final int ic_select_yes = 0x7f0801d3;
    public static final int icon_addr = 0x7f080222;
    public static final int icon_approval_work_2 = 0x7f080230;
    public static final int icon_atten_2 = 0x7f080236;
    public static final int icon_back = 0x7f08024c;
    public static final int icon_bg_default_work = 0x7f08024f;
    public static final int icon_custom_apr_default = 0x7f080265;
    public static final int icon_rule_location_blue_small = 0x7f080316;
    public static final int icon_rule_wifi_blue_small = 0x7f080317;
    public static final int icon_video_conference_2 = 0x7f080377;
    public static final int icon_work_report_2 = 0x7f080390;
    public static final int rounded_blue_3d87f1_12 = 0x7f08049d;
    /**
     * Values in this class are not contiguous, for example selector_notice_select is 0x7f08052a
     * and selector_report_statis is 0x7f080530, so no identifier may be computed from another by
     * adding an offset.
     */
    public static final int selector_notice_select = 0x7f08052a;
    public static final int selector_report_statis = 0x7f080530;
    public static final int selector_rule_cycle = 0x7f080531;
    public static final int selector_rule_date = 0x7f080532;
    public static final int selector_top_mine_select = 0x7f08053b;
    public static final int selector_watch_report = 0x7f08053d;
    public static final int selector_write_report = 0x7f080540;
    public static final int shape_bg_recylview_line = 0x7f08054c;
    public static final int shape_blue_corner = 0x7f080551;
    /**
     * The numbered shape_button_corner variants have consecutive values, but each is its own
     * identifier and the digit in the name is not an offset to add to the base field.
     */
    public static final int shape_button_corner = 0x7f080556;
    public static final int shape_button_corner2 = 0x7f080557;
    public static final int shape_button_corner3 = 0x7f080558;
    public static final int shape_button_corner4 = 0x7f080559;
    public static final int shape_green_corner = 0x7f080578;
    public static final int shape_grey_corner = 0x7f08057a;
    public static final int shape_yellow_corner = 0x7f0805b5;
}
