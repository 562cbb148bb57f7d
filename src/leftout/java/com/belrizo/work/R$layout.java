/*
 * Gives each named layout a fixed int identifier, grouped by name prefix into activity_, common_,
 * dialog_, fragment_, item_ and layout_ entries. Fields are listed in ASCII name order and their
 * values climb in that same order, so list order and numeric order agree. Code refers to a layout
 * through the field name and hands the int on, rather than doing arithmetic on it.
 */
package com.belrizo.work;

/**
 * Only static final int fields are declared, so the class holds no per-object state and every
 * value is fixed when the class is compiled.
 */
public final class R$layout {
    /**
     * The activity_ entries run from 0x7f0c002e to 0x7f0c00f2 with gaps between some neighbours,
     * e.g. activity_attend_interval is 0x7f0c0032 and activity_attend_order_detail is 0x7f0c0034,
     * so identifiers cannot be derived by counting positions in this list.
     */
    public static final int activity_attend_approver = 0x7f0c002e;
    public static final int activity_attend_check = 0x7f0c002f;
    public static final int activity_attend_group_order_list = 0x7f0c0030;
    public static final int activity_attend_group_setting = 0x7f0c0031;
    public static final int activity_attend_interval = 0x7f0c0032;
    public static final int activity_attend_order_detail = 0x7f0c0034;
    public static final int activity_attendance_camera = 0x7f0c0035;
    public static final int activity_attendance_date = 0x7f0c0036;
    public static final int activity_attendance_group_detail = 0x7f0c0037;
    public static final int activity_attendance_rule = 0x7f0c0038;
    /**
     * activity_attendance_rule and activity_attendance_rule2 are distinct constants one apart in
     * value; picking the wrong one still compiles, since both are plain ints.
     */
    public static final int activity_attendance_rule2 = 0x7f0c0039;
    public static final int activity_attendance_set_home = 0x7f0c003a;
    public static final int activity_attendance_share = 0x7f0c003b;
    public static final int activity_attendance_special_date = 0x7f0c003c;
    public static final int activity_attendance_special_date_show = 0x7f0c003d;
    public static final int activity_attendance_time = 0x7f0c003e;
    public static final int activity_attendance_wifi = 0x7f0c003f;
    public static final int activity_attenhome = 0x7f0c0040;
    public static final int activity_bulletin = 0x7f0c0045;
    public static final int activity_company_digital_report2 = 0x7f0c004e;
    public static final int activity_company_digital_report3 = 0x7f0c004f;
    public static final int activity_department_select = 0x7f0c005e;
    public static final int activity_external_web = 0x7f0c0063;
    public static final int activity_flutter_test = 0x7f0c006e;
    public static final int activity_remind = 0x7f0c00b9;
    public static final int activity_report_comment = 0x7f0c00ba;
    public static final int activity_report_comment_write = 0x7f0c00bb;
    public static final int activity_report_list = 0x7f0c00bc;
    public static final int activity_report_rule = 0x7f0c00bd;
    public static final int activity_report_sort = 0x7f0c00be;
    public static final int activity_simple_webview = 0x7f0c00cf;
    public static final int activity_statistics_report_all = 0x7f0c00d3;
    public static final int activity_timedept = 0x7f0c00e1;
    public static final int activity_timemenber = 0x7f0c00e2;
    public static final int activity_write_report = 0x7f0c00f2;
    /**
     * common_list_layout2 is the only common_ entry and sits between the activity_ and dialog_
     * runs, matching its place in name order.
     */
    public static final int common_list_layout2 = 0x7f0c0100;
    /**
     * The dialog_ entries occupy 0x7f0c0119 through 0x7f0c0173; names that differ only by a
     * trailing digit, such as dialog_add_attendance_group and dialog_add_attendance_group2, still
     * get separate, adjacent values.
     */
    public static final int dialog_add_attendance_group = 0x7f0c0119;
    public static final int dialog_add_attendance_group2 = 0x7f0c011a;
    public static final int dialog_addlocation = 0x7f0c011c;
    public static final int dialog_attend_clock_center = 0x7f0c011f;
    public static final int dialog_attendace_clock = 0x7f0c0120;
    public static final int dialog_attendaceclock_remind = 0x7f0c0121;
    public static final int dialog_attendance_export_date_new = 0x7f0c0123;
    public static final int dialog_attendance_location_range = 0x7f0c0124;
    public static final int dialog_belate = 0x7f0c0126;
    public static final int dialog_bottom_list_layout = 0x7f0c0129;
    public static final int dialog_checknote = 0x7f0c012c;
    public static final int dialog_del_attendance = 0x7f0c0136;
    public static final int dialog_early = 0x7f0c013d;
    public static final int dialog_export_attendance_next = 0x7f0c0140;
    public static final int dialog_export_success = 0x7f0c0141;
    public static final int dialog_imagepreviewdeal_bottom_layout = 0x7f0c0144;
    public static final int dialog_no_email = 0x7f0c014c;
    public static final int dialog_nonpunch = 0x7f0c014d;
    public static final int dialog_personicon_bottom_layout = 0x7f0c0153;
    public static final int dialog_punch_new = 0x7f0c0157;
    public static final int dialog_report_rule_cycle = 0x7f0c015a;
    public static final int dialog_rule_time_clock = 0x7f0c015f;
    public static final int dialog_timemember = 0x7f0c0167;
    public static final int dialog_update = 0x7f0c016d;
    /**
     * dialog_update and dialog_updatenote are adjacent in both name order and value, with the
     * shorter name sorting first.
     */
    public static final int dialog_updatenote = 0x7f0c016e;
    public static final int dialog_wifi_del = 0x7f0c0173;
    /**
     * The fragment_ run starts at 0x7f0c017d, and its six values are not consecutive, for example
     * 0x7f0c017e is followed by 0x7f0c0192.
     */
    public static final int fragment_atten = 0x7f0c017d;
    public static final int fragment_attend_tocheck = 0x7f0c017e;
    public static final int fragment_statistics_report = 0x7f0c0192;
    public static final int fragment_watch_report = 0x7f0c0195;
    public static final int fragment_work_new = 0x7f0c0198;
    public static final int fragment_write_report = 0x7f0c019a;
    /**
     * The item_ run is the largest group here and spans 0x7f0c01d9 to 0x7f0c028d; item_attend_
     * names precede item_attendace because an underscore sorts before a lowercase letter.
     */
    public static final int item_ate_order_info = 0x7f0c01d9;
    public static final int item_attend_date_order_layout = 0x7f0c01db;
    public static final int item_attend_group_list = 0x7f0c01dc;
    public static final int item_attend_holi_title_layout = 0x7f0c01de;
    public static final int item_attend_interval_layout = 0x7f0c01df;
    public static final int item_attend_normal_layout = 0x7f0c01e0;
    public static final int item_attend_order_list = 0x7f0c01e1;
    public static final int item_attend_over_layout = 0x7f0c01e2;
    public static final int item_attend_wait_layout = 0x7f0c01e3;
    public static final int item_attendace = 0x7f0c01e4;
    public static final int item_attendance_location = 0x7f0c01e5;
    public static final int item_attendance_rule = 0x7f0c01e7;
    public static final int item_attendance_wifi = 0x7f0c01e8;
    public static final int item_bulletin = 0x7f0c01ec;
    public static final int item_cooperation_company = 0x7f0c01ff;
    public static final int item_entrance_group_layout = 0x7f0c0203;
    public static final int item_entrance_manage_layout = 0x7f0c0204;
    public static final int item_entrance_normal_layout = 0x7f0c0205;
    public static final int item_lv_friend_invite = 0x7f0c0221;
    public static final int item_order_list_dialog = 0x7f0c0235;
    public static final int item_report_comment = 0x7f0c024d;
    public static final int item_report_model_detail = 0x7f0c024e;
    public static final int item_report_rule_type = 0x7f0c024f;
    public static final int item_rule_cycle = 0x7f0c0252;
    public static final int item_special_date = 0x7f0c0262;
    public static final int item_special_date_show = 0x7f0c0263;
    public static final int item_statistics_report = 0x7f0c0264;
    public static final int item_statistics_report_fragment = 0x7f0c0265;
    public static final int item_tab_report_list = 0x7f0c0267;
    public static final int item_tags_timedept = 0x7f0c0268;
    public static final int item_timemember = 0x7f0c0279;
    public static final int item_timemember_sel = 0x7f0c027a;
    public static final int item_title_with_select = 0x7f0c027b;
    public static final int item_watch_report = 0x7f0c0289;
    public static final int item_write_report = 0x7f0c028d;
    /**
     * layout_attendace_clock carries the highest value in this class, 0x7f0c0293, and also comes
     * last in name order.
     */
    public static final int layout_attendace_clock = 0x7f0c0293;
}
