/*
 * Holds drawable resource IDs that views load through setImageResource, setBackgroundResource or
 * ContextCompat.getDrawable; the ints name resources and carry no image data themselves.
 */
package com.norrarix.ddbeslibrary;

/**
 * Every field is a mutable static int rather than a constant, so its value is fetched when the
 * code runs and it cannot be a switch case label; a comparison such as checking which icon was set
 * needs an if/else chain.
 */
public final class R$drawable {
    /**
     * Values rise with the alphabetical order of the names but leave gaps, as above_shadow
     * 2131230840 is followed by add_home_icon 2131230842, so one ID is never derived from another
     * by arithmetic.
     */
    public static int above_shadow = 2131230840;
    public static int add_home_icon = 2131230842;
    public static int attendance_share_result_bg = 2131230881;
    public static int back2 = 2131230885;
    public static int back_grey = 2131230886;
    public static int back_white = 2131230887;
    public static int below_shadow = 2131230888;
    public static int bg_dialog_trans = 2131230915;
    public static int bg_dialog_wipecache = 2131230916;
    public static int bg_image_default = 2131230923;
    public static int checkbox_friend_selector = 2131231000;
    public static int default_heading = 2131231037;
    public static int del_img = 2131231038;
    public static int empty_icon_ex = 2131231053;
    /**
     * IDs are plain ints, so a method taking a drawable ID accepts a field from R$string or
     * R$layout just as readily; passing the wrong kind is caught only when the resource is
     * resolved at runtime, not at compile time.
     */
    public static int ic_empty_attend = 2131231202;
    public static int ic_empty_friend = 2131231205;
    public static int ic_loading_new2 = 2131231239;
    public static int ic_select_no = 2131231278;
    public static int ic_select_none = 2131231279;
    public static int ic_select_yes = 2131231280;
    public static int ic_work_goout = 2131231314;
    public static int ic_work_offline = 2131231315;
    public static int ic_work_out = 2131231317;
    public static int icon_approval_permission = 2131231343;
    public static int icon_attendace_del = 2131231353;
    public static int icon_back = 2131231373;
    public static int icon_blackdotmore = 2131231380;
    public static int icon_image_error = 2131231432;
    public static int icon_image_verify_refresh = 2131231435;
    public static int icon_more = 2131231454;
    public static int icon_more_black = 2131231456;
    public static int icon_msg_cooperation_company = 2131231458;
    public static int icon_normal = 2131231468;
    public static int icon_notice_select = 2131231470;
    public static int icon_notice_selected = 2131231472;
    public static int icon_person_noselect_permission = 2131231487;
    public static int icon_personinfo_girl_small = 2131231489;
    public static int icon_personinfo_man_small = 2131231491;
    public static int icon_right_top_edit = 2131231506;
    public static int icon_rule_location_blue_small = 2131231514;
    public static int icon_rule_wifi_blue_small = 2131231515;
    public static int icon_userdefault = 2131231555;
    public static int image_placeholder_im = 2131231614;
    public static int libsystem_notification_icon = 2131231648;
    public static int selector_circle_select = 2131231966;
    public static int selector_notice_select = 2131231972;
    public static int selector_top_mine_select = 2131231986;
    public static int session_gener_management = 2131231994;
    public static int shape_2_d5dfed = 2131232001;
    public static int shape_2_main_blue = 2131232002;
    public static int shape_bg_recylview_line = 2131232005;
    public static int shape_blue_border2 = 2131232008;
    public static int shape_blue_corner = 2131232010;
    public static int shape_blue_tag_bg = 2131232012;
    public static int shape_button_corner = 2131232015;
    public static int shape_gray_tag_bg = 2131232046;
    public static int shape_green_corner = 2131232047;
    public static int shape_green_tag_bg = 2131232048;
    public static int shape_grey_corner = 2131232049;
    public static int shape_oval_white_grey_invalid = 2131232061;
    public static int shape_red_border2 = 2131232063;
    /**
     * These seven values happen to be consecutive, 2131232084 to 2131232090, only because their
     * names sort together; a name such as shape_temp4_button_border10 would sort between border1
     * and border2, so code must not reach one of these IDs by adding to another.
     */
    public static int shape_temp4_button_border1 = 2131232084;
    public static int shape_temp4_button_border2 = 2131232085;
    public static int shape_temp4_button_border3 = 2131232086;
    public static int shape_temp4_button_border4 = 2131232087;
    public static int shape_temp4_button_border5 = 2131232088;
    public static int shape_temp4_button_border6 = 2131232089;
    public static int shape_temp4_button_border7 = 2131232090;
    public static int shape_yellow_corner = 2131232104;
}
