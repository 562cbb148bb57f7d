/*
 * Collects Android view identifiers as public static final int constants, one per name. Code looks
 * up views by passing these values to calls such as findViewById, and it can compare a view's
 * getId() result against them. The fields are listed in name order and their values rise strictly
 * with that order, so every value in the class is distinct. Because each field is a constant
 * variable, the compiler copies its value into the classes that use it.
 */
package com.norrarix.approval;

/**
 * The class is final and holds only static constants, so it is read through its fields and never
 * needs an instance. Renaming a field breaks every caller at compile time rather than at run time.
 */
public final class R$id {
    public static final int abl_top_bar = 2131296283;
    public static final int add_tag_iv = 2131296360;
    /**
     * Names mix camel case, such as approvalNum and bottomApprovalToDoHint, with underscore style,
     * such as abl_top_bar. Both kinds are plain Java identifiers, and callers must spell them
     * exactly as declared.
     */
    public static final int approvalNum = 2131296397;
    public static final int arrow_tag_iv = 2131296419;
    public static final int begin_time = 2131296483;
    public static final int bottomApprovalToDoHint = 2131296493;
    /**
     * btn_cancel, cancel and tv_cancel hold 2131296515, 2131296578 and 2131299430. They are three
     * distinct ids, so a handler that tests for one of them does not react to a view that carries
     * another.
     */
    public static final int btn_cancel = 2131296515;
    public static final int btn_commit = 2131296517;
    public static final int btn_select_dept = 2131296521;
    public static final int btn_submit = 2131296524;
    public static final int btn_toggle = 2131296527;
    public static final int cancel = 2131296578;
    public static final int cl_add_node = 2131296667;
    public static final int cl_approval_type_layout = 2131296669;
    public static final int cl_data_layout = 2131296683;
    public static final int cl_export = 2131296689;
    public static final int cl_model_manage = 2131296709;
    public static final int cl_model_set = 2131296710;
    public static final int cl_top_bar = 2131296765;
    public static final int cl_undo_layout = 2131296769;
    /**
     * confirm is 2131296889 and confirm_base is 2131296894. A lookup with one value will not find
     * a view that carries the other.
     */
    public static final int confirm = 2131296889;
    public static final int confirm_base = 2131296894;
    public static final int content = 2131296910;
    public static final int contentRed = 2131296916;
    public static final int contentViewPager = 2131296920;
    public static final int copy = 2131296953;
    public static final int date_indicator = 2131297010;
    public static final int dept_search_list = 2131297070;
    public static final int desc_op_tv = 2131297079;
    public static final int desc_tv = 2131297082;
    public static final int detail_bottom_bar = 2131297090;
    public static final int dismiss = 2131297110;
    public static final int dot_copy = 2131297114;
    public static final int dot_launch = 2131297115;
    public static final int empty_layout = 2131297150;
    public static final int end_time = 2131297166;
    public static final int et_comment_input = 2131297178;
    public static final int et_content = 2131297180;
    public static final int et_input = 2131297186;
    public static final int et_search_input = 2131297194;
    public static final int externalLayout = 2131297213;
    public static final int externalMemberLine = 2131297214;
    public static final int externalMemberTv = 2131297215;
    public static final int externalTag = 2131297216;
    public static final int fastApproval = 2131297222;
    public static final int fileIcon = 2131297236;
    public static final int fileName = 2131297239;
    public static final int file_add_image_iv = 2131297245;
    /**
     * The file_ entries from file_delete_iv to file_progress_tv take the consecutive values
     * 2131297247 to 2131297254. Nothing in this class gives that run a meaning, so treat each
     * value as an opaque id and never derive one from another by adding an offset.
     */
    public static final int file_delete_iv = 2131297247;
    public static final int file_header_riv = 2131297248;
    public static final int file_length_tv = 2131297249;
    public static final int file_line_view = 2131297250;
    public static final int file_list_recycler = 2131297251;
    public static final int file_name_tv = 2131297252;
    public static final int file_progress_riv = 2131297253;
    public static final int file_progress_tv = 2131297254;
    public static final int gv_apr_grid_list = 2131297370;
    /**
     * Values follow name order, not the order the words suggest. indicator_one, indicator_three
     * and indicator_two hold 2131297480, 2131297481 and 2131297483, so "two" is the largest and no
     * numeric step links them.
     */
    public static final int indicator_one = 2131297480;
    public static final int indicator_three = 2131297481;
    public static final int indicator_two = 2131297483;
    /**
     * iv_add_after sorts before iv_add_before, giving 2131297552 and 2131297553. tv_add_after and
     * tv_add_before likewise hold 2131299379 and 2131299380.
     */
    public static final int iv_add_after = 2131297552;
    public static final int iv_add_before = 2131297553;
    public static final int iv_add_cell = 2131297554;
    public static final int iv_add_pic = 2131297556;
    public static final int iv_apr_icon = 2131297566;
    public static final int iv_apr_launch_port = 2131297568;
    public static final int iv_apr_result = 2131297569;
    public static final int iv_arrow = 2131297571;
    public static final int iv_avatar = 2131297581;
    public static final int iv_back_icon = 2131297583;
    public static final int iv_comment_user_icon = 2131297597;
    public static final int iv_del = 2131297599;
    public static final int iv_del_cell = 2131297600;
    public static final int iv_drag = 2131297610;
    public static final int iv_input_clear = 2131297639;
    public static final int iv_left = 2131297642;
    public static final int iv_more_icon = 2131297669;
    public static final int iv_pic = 2131297687;
    public static final int iv_progress = 2131297692;
    public static final int iv_red_dot = 2131297699;
    public static final int iv_right = 2131297705;
    public static final int iv_select = 2131297711;
    public static final int iv_select_list = 2131297714;
    public static final int iv_undo_icon = 2131297751;
    public static final int launch = 2131297821;
    public static final int layout_empty_layout = 2131297858;
    public static final int level_layout = 2131297900;
    public static final int lfw_webview = 2131297901;
    public static final int line = 2131297902;
    public static final int line_apr_func_group_name = 2131297907;
    public static final int line_copy = 2131297913;
    public static final int line_ho = 2131297922;
    public static final int line_launch = 2131297927;
    public static final int line_level_layout = 2131297928;
    public static final int line_middle = 2131297929;
    public static final int line_top = 2131297944;
    public static final int line_v = 2131297948;
    public static final int ll_add_apr = 2131297974;
    public static final int ll_agree = 2131297975;
    public static final int ll_comment = 2131297986;
    public static final int ll_copy = 2131297991;
    public static final int ll_handle = 2131297998;
    public static final int ll_launch = 2131298001;
    public static final int ll_refuse = 2131298017;
    public static final int ll_remind = 2131298018;
    public static final int ll_retry = 2131298020;
    public static final int ll_select_all = 2131298024;
    public static final int ll_time_container = 2131298027;
    public static final int ll_title_bar = 2131298030;
    public static final int ll_total_approval = 2131298032;
    public static final int logo = 2131298088;
    public static final int main_side_bar = 2131298099;
    /**
     * name is 2131298207 and tv_name is 2131299599. They are unrelated values even though one name
     * contains the other.
     */
    public static final int name = 2131298207;
    public static final int noFileTv = 2131298241;
    public static final int one_select = 2131298295;
    public static final int orgMemberLayout = 2131298310;
    public static final int orgMemberLine = 2131298311;
    public static final int orgMemberTv = 2131298312;
    public static final int page_content = 2131298337;
    public static final int pb_web_load_progress = 2131298358;
    public static final int rv_level_list = 2131298762;
    public static final int rv_list = 2131298763;
    public static final int rv_sub_list = 2131298774;
    /**
     * searchEdit, searchTv and search_bar hold 2131298828, 2131298834 and 2131298837. The list
     * follows character order, in which uppercase letters come before the underscore, which is why
     * searchTv precedes search_bar.
     */
    public static final int searchEdit = 2131298828;
    public static final int searchTv = 2131298834;
    public static final int search_bar = 2131298837;
    public static final int selectPicture = 2131298876;
    public static final int send_btn_tv = 2131298897;
    public static final int set_time_name = 2131298910;
    public static final int set_toggle_name = 2131298911;
    public static final int showTv = 2131298938;
    public static final int sign_back_iv = 2131298943;
    public static final int sign_title_tv = 2131298946;
    public static final int signature_cancel_tv = 2131298947;
    public static final int signature_confirm_tv = 2131298948;
    public static final int signature_retry_tv = 2131298949;
    public static final int signature_undo_tv = 2131298950;
    /**
     * Every constant here is a compile-time constant with a unique value, so the signature_ ids,
     * 2131298947 to 2131298951, can serve as case labels in one switch over a view id. Two equal
     * values would make such a switch fail to compile.
     */
    public static final int signature_view = 2131298951;
    /**
     * srl_layout and srl_refresh are neighbours at 2131299004 and 2131299005. They are still
     * separate ids, each matching only its own view.
     */
    public static final int srl_layout = 2131299004;
    public static final int srl_refresh = 2131299005;
    public static final int sv_list = 2131299061;
    /**
     * tab_one, tab_three and tab_two hold 2131299084, 2131299086 and 2131299088. As with the
     * indicator_ ids, name order decides the sequence.
     */
    public static final int tab_one = 2131299084;
    public static final int tab_three = 2131299086;
    public static final int tab_title = 2131299087;
    public static final int tab_two = 2131299088;
    public static final int takePicture = 2131299105;
    public static final int tb_top_bar = 2131299189;
    /**
     * temp_desc through temp_toggle occupy 2131299191 to 2131299195 in name order. temp_notify,
     * for example, is 2131299194 regardless of its position in any screen.
     */
    public static final int temp_desc = 2131299191;
    public static final int temp_icon = 2131299192;
    public static final int temp_name = 2131299193;
    public static final int temp_notify = 2131299194;
    public static final int temp_toggle = 2131299195;
    public static final int time_indicator = 2131299261;
    public static final int time_one = 2131299265;
    public static final int tip_two_tv = 2131299274;
    public static final int tip_view = 2131299275;
    public static final int title_bar_container = 2131299288;
    public static final int topEndTime = 2131299330;
    public static final int topTitle = 2131299340;
    public static final int tv2 = 2131299365;
    public static final int tv_add_after = 2131299379;
    public static final int tv_add_before = 2131299380;
    public static final int tv_advice_tip = 2131299385;
    public static final int tv_agree = 2131299387;
    public static final int tv_approval_handle = 2131299390;
    public static final int tv_apr_add_help = 2131299391;
    public static final int tv_apr_launch_port = 2131299398;
    public static final int tv_apr_node = 2131299399;
    public static final int tv_apr_state = 2131299401;
    public static final int tv_apr_time = 2131299403;
    public static final int tv_apr_title = 2131299404;
    public static final int tv_back = 2131299421;
    public static final int tv_cancel = 2131299430;
    public static final int tv_comment_content = 2131299447;
    public static final int tv_comment_time = 2131299448;
    public static final int tv_comment_user_name = 2131299449;
    public static final int tv_company_name = 2131299450;
    public static final int tv_content = 2131299456;
    public static final int tv_cooper_title = 2131299459;
    public static final int tv_copy_count = 2131299463;
    public static final int tv_copy_title = 2131299464;
    public static final int tv_dept_level = 2131299474;
    /**
     * tv_email is 2131299487 and tv_email_edit is 2131299489. A check for one does not match the
     * other.
     */
    public static final int tv_email = 2131299487;
    public static final int tv_email_edit = 2131299489;
    public static final int tv_filter = 2131299507;
    public static final int tv_group_name = 2131299519;
    public static final int tv_group_toggle = 2131299522;
    public static final int tv_handle_count = 2131299525;
    public static final int tv_hint = 2131299528;
    public static final int tv_index = 2131299535;
    public static final int tv_info = 2131299536;
    public static final int tv_item_group_name = 2131299546;
    public static final int tv_jump = 2131299552;
    public static final int tv_kind = 2131299553;
    public static final int tv_launch_count = 2131299554;
    public static final int tv_left = 2131299555;
    public static final int tv_level_name = 2131299561;
    public static final int tv_name = 2131299599;
    /**
     * tv_one_count, tv_three_count and tv_two_count hold 2131299619, 2131299762 and 2131299790.
     * The gaps between them hold other names that sort in between, so these values cannot be
     * computed from one another.
     */
    public static final int tv_one_count = 2131299619;
    public static final int tv_person_name = 2131299637;
    public static final int tv_person_phone = 2131299638;
    public static final int tv_person_type = 2131299639;
    /**
     * tv_pro_one, tv_pro_three and tv_pro_two are 2131299649, 2131299650 and 2131299651. Here too
     * "three" comes before "two".
     */
    public static final int tv_pro_one = 2131299649;
    public static final int tv_pro_three = 2131299650;
    public static final int tv_pro_two = 2131299651;
    public static final int tv_progress = 2131299654;
    public static final int tv_refuse = 2131299664;
    public static final int tv_remark_name = 2131299667;
    public static final int tv_required = 2131299670;
    public static final int tv_result = 2131299677;
    public static final int tv_result_done = 2131299678;
    public static final int tv_result_no_done = 2131299680;
    public static final int tv_result_over = 2131299682;
    public static final int tv_right = 2131299683;
    public static final int tv_sub_content = 2131299722;
    public static final int tv_sub_dept = 2131299723;
    public static final int tv_sub_title = 2131299725;
    public static final int tv_three_count = 2131299762;
    public static final int tv_time = 2131299763;
    public static final int tv_time_result = 2131299769;
    public static final int tv_title = 2131299772;
    public static final int tv_toolbar_right = 2131299783;
    public static final int tv_total_approval_count = 2131299787;
    public static final int tv_two_count = 2131299790;
    public static final int tv_type = 2131299792;
    public static final int two_select = 2131299826;
    /**
     * vp_page_container, vp_pages and vp_viewpager are 2131299928 to 2131299930. They are three
     * separate view ids, and code must pick the exact one its layout uses.
     */
    public static final int vp_page_container = 2131299928;
    public static final int vp_pages = 2131299929;
    public static final int vp_viewpager = 2131299930;
    /**
     * wv_hour holds the largest value in the class, 2131299987. This is still below
     * Integer.MAX_VALUE of 2147483647, so every id here is a positive int.
     */
    public static final int wv_hour = 2131299987;
}
