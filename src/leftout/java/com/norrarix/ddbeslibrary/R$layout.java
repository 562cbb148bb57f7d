/*
 * Holds layout resource IDs that code passes to setContentView or LayoutInflater.inflate to build
 * view hierarchies; each hierarchy then supplies the views looked up with R$id constants.
 */
package com.norrarix.ddbeslibrary;

/**
 * The ints are mutable statics, not constants, so a switch over layout IDs cannot use them as case
 * labels.
 */
public final class R$layout {
    /**
     * Values follow name order with gaps, such as ac_base 2131558428 then activity_bbsimages
     * 2131558457, so layout IDs must be referenced by field and never computed.
     */
    public static int ac_base = 2131558428;
    public static int activity_bbsimages = 2131558457;
    public static int activity_common_web_layout = 2131558465;
    public static int activity_filepreview_test = 2131558487;
    public static int activity_notice_util = 2131558523;
    public static int activity_org_select_member = 2131558527;
    public static int activity_simple_webview = 2131558555;
    public static int activity_web_notice_webview = 2131558568;
    public static int common_empty_layout = 2131558584;
    /**
     * common_list_layout and common_list_layout2 are different resources with adjacent values
     * 2131558585 and 2131558586; swapping them inflates a different hierarchy, and any R$id
     * present in only one of them then comes back null from findViewById.
     */
    public static int common_list_layout = 2131558585;
    public static int common_list_layout2 = 2131558586;
    public static int dep_delete_popup_layout_own = 2131558592;
    public static int dialog_app_download_layout = 2131558613;
    public static int dialog_apr_base = 2131558614;
    public static int dialog_base = 2131558621;
    public static int dialog_bottom_layout = 2131558623;
    public static int dialog_bottom_list_layout = 2131558624;
    public static int dialog_checkversion_layout = 2131558627;
    public static int dialog_common = 2131558628;
    public static int dialog_deal_black_layout = 2131558632;
    public static int dialog_env_edit = 2131558641;
    public static int dialog_image_verify = 2131558645;
    public static int dialog_imagepreviewdeal_bottom_layout = 2131558646;
    public static int dialog_mydialog = 2131558649;
    public static int dialog_orgmember_bottom_layout = 2131558656;
    public static int dialog_personicon_bottom_layout = 2131558657;
    public static int dialog_pre_dialog_permission = 2131558658;
    public static int dialog_transmit_bottom_layout = 2131558672;
    public static int dialog_white_top_corner = 2131558676;
    /**
     * empty_view here is a layout ID, while R$id.empty_view is a view ID with another value
     * (2131558682 versus 2131362607); passing one where the other is expected compiles, since both
     * are plain ints, and goes wrong only at runtime.
     */
    public static int empty_view = 2131558682;
    public static int fragment_tbs_web_layout = 2131558712;
    public static int immsg_success_toast_layout = 2131558742;
    public static int item_attend_check = 2131558765;
    public static int item_big_picture = 2131558781;
    public static int item_center_text_with_dot = 2131558784;
    public static int item_common_pop_layout = 2131558790;
    public static int item_dialog_bottom = 2131558803;
    public static int item_env_layout = 2131558808;
    public static int item_level_hon_list = 2131558827;
    public static int item_org_dept_select_list = 2131558844;
    public static int item_org_member_select_list = 2131558846;
    public static int item_org_selected_member_list = 2131558848;
    public static int item_out_clock_approve = 2131558851;
    public static int item_outclock_department_select = 2131558852;
    public static int item_selected_person_layout = 2131558870;
    public static int item_title_with_select = 2131558881;
    public static int layout_basepickerview = 2131558902;
    public static int layout_common_toolbar = 2131558911;
    public static int pickerview_custom_time = 2131559006;
    public static int pickerview_options = 2131559007;
    public static int pickerview_time = 2131559008;
    public static int pop_single_button_toolbar_down = 2131559036;
    public static int popwindow_home_address_new = 2131559039;
    public static int toast_layout = 2131559089;
    public static int view_loading = 2131559099;
}
