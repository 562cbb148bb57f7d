/*
 * Holds view ID constants that layouts assign to their views and that code uses with findViewById
 * or compares against View.getId() in click handlers. An ID only identifies a view inside the
 * hierarchy being searched, so the same constant can match views in different layouts, and a
 * lookup on a hierarchy without it returns null. The values are statics read at runtime, which
 * keeps them out of switch case labels.
 */
package com.norrarix.ddbeslibrary;

/**
 * Numbers rise with the alphabetical order of field names, with gaps: approve_layout is 2131361946
 * and the next field, bigIv, is 2131362019, so adjacent fields cannot be reached by adding 1.
 */
public final class R$id {
    public static int approve_layout = 2131361946;
    public static int bigIv = 2131362019;
    public static int bt_time_dept = 2131362053;
    /**
     * btn_cancel, cancel, cancel_base, cancel_button, cancle_common, tv_cancel and one_btn_cancel
     * all have distinct values; a click handler comparing getId() must test the exact constant
     * used in the inflated layout, since none of them equals another.
     */
    public static int btn_cancel = 2131362058;
    public static int btn_negative = 2131362061;
    public static int btn_positive = 2131362062;
    public static int btn_submit = 2131362066;
    public static int btns_middle_line_view = 2131362071;
    public static int cancel = 2131362119;
    public static int cancel_base = 2131362125;
    public static int cancel_button = 2131362127;
    public static int cancle_common = 2131362131;
    public static int cl_del_layout = 2131362205;
    public static int comfirm_button = 2131362320;
    /**
     * Mixed-case names still sort by character code, which places commonToolBarId after
     * comfirm_button and before confirm, matching the numbers 2131362320, 2131362326 and
     * 2131362373.
     */
    public static int commonToolBarId = 2131362326;
    public static int confirm = 2131362373;
    public static int confirmLayout = 2131362374;
    public static int confirm_base = 2131362376;
    public static int confirm_common = 2131362379;
    public static int content_container = 2131362402;
    /**
     * The content_*_et and content_*_tv fields come in pairs sharing a stem (im_host, im_offline,
     * server, token, web), and each stem has a name_*_tv field, while name_note_tv has no content_
     * partner; pair members are separate values, for example content_im_host_et 2131362404 and
     * content_im_host_tv 2131362405, and each must be looked up on its own.
     */
    public static int content_im_host_et = 2131362404;
    public static int content_im_host_tv = 2131362405;
    public static int content_im_offline_et = 2131362406;
    public static int content_im_offline_tv = 2131362407;
    public static int content_server_et = 2131362409;
    public static int content_server_tv = 2131362410;
    public static int content_token_et = 2131362412;
    public static int content_token_tv = 2131362413;
    public static int content_web_et = 2131362416;
    public static int content_web_tv = 2131362417;
    public static int countTv = 2131362435;
    /**
     * The fields year, month, day, hour, min and second are scattered through the table in name
     * order rather than grouped, for example day at 2131362484 and year at 2131364903, so each one
     * is referenced by name.
     */
    public static int day = 2131362484;
    public static int delete_select_department_btn = 2131362500;
    public static int depart_layout = 2131362520;
    public static int department_checkBox = 2131362521;
    public static int department_content_tv = 2131362522;
    public static int department_layout = 2131362524;
    public static int dept_tv = 2131362529;
    public static int desc_common = 2131362533;
    public static int dialog_bottom_layout = 2131362544;
    public static int dialog_bottom_line = 2131362545;
    public static int dialog_bottom_tv = 2131362546;
    public static int dialog_image_iv = 2131362549;
    public static int dismiss = 2131362564;
    public static int edt_search_time = 2131362590;
    /**
     * empty_layout, empty_view, layout_empty_layout and iv_empty_icon are all distinct; which of
     * them a screen can find depends on the layout it inflated, and findViewById with a different
     * one returns null.
     */
    public static int empty_layout = 2131362604;
    public static int empty_refresh = 2131362606;
    public static int empty_view = 2131362607;
    public static int fileText = 2131362719;
    public static int fl_container = 2131362760;
    public static int free_claim_tv_toolbar_right = 2131362799;
    public static int hour = 2131362888;
    public static int img_expend_time = 2131362936;
    public static int img_sel_header = 2131362938;
    public static int indicator_date = 2131362952;
    public static int indicator_time = 2131362953;
    public static int item_big_picture = 2131362986;
    public static int item_line = 2131362989;
    public static int iv_avatar = 2131363035;
    public static int iv_dot_right = 2131363055;
    public static int iv_empty_icon = 2131363062;
    public static int iv_left = 2131363084;
    public static int iv_left_close = 2131363086;
    public static int iv_loading = 2131363094;
    public static int iv_loading_center = 2131363095;
    public static int iv_photo_view = 2131363116;
    public static int iv_right = 2131363126;
    public static int iv_select = 2131363132;
    public static int iv_toolbar_right2 = 2131363149;
    public static int later = 2131363210;
    public static int layout_empty_layout = 2131363237;
    public static int level_layout = 2131363275;
    public static int line1 = 2131363279;
    public static int line2 = 2131363280;
    public static int line_confirm = 2131363288;
    public static int line_ho = 2131363293;
    public static int line_level_layout = 2131363295;
    public static int line_top = 2131363307;
    public static int line_v = 2131363311;
    public static int ll_arraw_time = 2131363337;
    public static int ll_cancle = 2131363342;
    public static int ll_content = 2131363345;
    public static int ll_content_mydialog = 2131363347;
    public static int ll_data_layout = 2131363348;
    public static int ll_expend_time = 2131363350;
    public static int ll_title_bar = 2131363374;
    public static int loadingLayout = 2131363385;
    public static int maskIng = 2131363417;
    public static int min = 2131363457;
    public static int month = 2131363466;
    public static int name_im_host_tv = 2131363523;
    public static int name_im_offline_tv = 2131363524;
    public static int name_note_tv = 2131363526;
    public static int name_server_tv = 2131363527;
    public static int name_token_tv = 2131363529;
    public static int name_web_tv = 2131363531;
    public static int non_search_layout = 2131363566;
    public static int notice_web_container = 2131363584;
    public static int num_sel_tv = 2131363592;
    public static int one_btn_cancel = 2131363597;
    /**
     * options1, options2 and options3 are consecutive (2131363615 to 2131363617) only because
     * their names sort next to each other, and optionspicker is 2131363618, so adding 3 to
     * options1 already lands on a different view's ID; code that picks one by index must map the
     * index to these constants explicitly.
     */
    public static int options1 = 2131363615;
    public static int options2 = 2131363616;
    public static int options3 = 2131363617;
    public static int optionspicker = 2131363618;
    public static int outclock_add_btn = 2131363637;
    public static int outclock_content_layout = 2131363639;
    public static int outmost_container = 2131363643;
    public static int pb_download_progress = 2131363658;
    public static int pb_web_load_progress = 2131363661;
    public static int refresh = 2131363795;
    public static int rv_level_list = 2131363970;
    public static int rv_list = 2131363971;
    public static int rv_member_list = 2131363975;
    public static int rv_select_list = 2131363978;
    public static int rv_topbar = 2131363980;
    public static int savePhoto = 2131363989;
    public static int second = 2131364056;
    public static int seekBar = 2131364065;
    public static int selectPicture = 2131364076;
    public static int select_approve_text = 2131364078;
    public static int select_department_label = 2131364081;
    public static int showOriginBtn = 2131364149;
    public static int showTv = 2131364151;
    public static int smallIv = 2131364171;
    public static int sub_image_view = 2131364249;
    public static int subheadTv = 2131364250;
    public static int takePicture = 2131364287;
    public static int timepicker = 2131364354;
    public static int title = 2131364356;
    public static int title1_common = 2131364360;
    public static int title_bar_container = 2131364367;
    public static int title_loading_text = 2131364374;
    public static int toCheckClockDate = 2131364381;
    public static int toCheckClockLocation = 2131364382;
    public static int toCheckOutAttendReason = 2131364383;
    public static int toCheckSelectIv = 2131364384;
    public static int toCheckStatusTv = 2131364385;
    public static int toCheckTitleTv = 2131364386;
    /**
     * toolbar, toolbar_line, toolbar_title and the toolbar_title_* fields are distinct IDs; if the
     * same ID appears twice in one hierarchy, findViewById returns the first match in traversal
     * order.
     */
    public static int toolbar = 2131364398;
    public static int toolbar_line = 2131364399;
    public static int toolbar_title = 2131364400;
    public static int toolbar_title_distrub_icon = 2131364401;
    public static int toolbar_title_left = 2131364402;
    public static int toolbar_title_member_count = 2131364403;
    /**
     * tv2 sorts before tv_cancel because the character '2' precedes '_', which is why its value
     * 2131364447 is lower.
     */
    public static int tv2 = 2131364447;
    public static int tv_cancel = 2131364491;
    public static int tv_confirm = 2131364512;
    public static int tv_content = 2131364514;
    public static int tv_content_mydialog = 2131364515;
    public static int tv_date_title = 2131364523;
    public static int tv_deal_black_desc = 2131364524;
    public static int tv_deal_black_name = 2131364525;
    public static int tv_desc = 2131364531;
    public static int tv_down_title = 2131364537;
    public static int tv_empty_desc = 2131364543;
    public static int tv_empty_info = 2131364544;
    public static int tv_finish = 2131364552;
    public static int tv_hint = 2131364568;
    public static int tv_info = 2131364576;
    public static int tv_install = 2131364577;
    public static int tv_left = 2131364589;
    public static int tv_level_name = 2131364595;
    public static int tv_name = 2131364629;
    public static int tv_quit = 2131364664;
    public static int tv_right = 2131364683;
    public static int tv_sel_name = 2131364695;
    public static int tv_sub_title = 2131364717;
    public static int tv_time_title = 2131364732;
    public static int tv_tip = 2131364733;
    public static int tv_title = 2131364734;
    public static int tv_toolbar_right = 2131364743;
    public static int tv_version_code = 2131364756;
    public static int tv_version_desc = 2131364757;
    public static int two_btn_confirm = 2131364767;
    public static int two_btns_contain_rl = 2131364768;
    public static int verifySuccessIv = 2131364808;
    public static int view_pager = 2131364829;
    public static int view_top = 2131364831;
    public static int vs_toolbar = 2131364851;
    public static int web_contain_fl = 2131364858;
    public static int web_view = 2131364861;
    /**
     * year holds the highest value in this class because its name sorts last.
     */
    public static int year = 2131364903;
}
