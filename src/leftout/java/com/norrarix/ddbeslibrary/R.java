package com.norrarix.ddbeslibrary;

public final class R {
  public static final class anim {
    public static final int loading_anim = 2130772017;

    public static final int pickerview_slide_in_bottom = 2130772023;

    public static final int pickerview_slide_out_bottom = 2130772024;
  }

  public static final class array {
    public static final int rc_audio_file_suffix = 2130903046;

    public static final int rc_excel_file_suffix = 2130903049;

    public static final int rc_file_file_suffix = 2130903050;

    public static final int rc_pdf_file_suffix = 2130903052;

    public static final int rc_ppt_file_suffix = 2130903053;

    public static final int rc_text_file_suffix = 2130903056;

    public static final int rc_video_file_suffix = 2130903057;

    public static final int rc_word_file_suffix = 2130903059;
  }

  public static final class color {
    public static final int black_87alpha = 2131099688;

    public static final int blue_bg_color_2 = 2131099694;

    public static final int color107EEB = 2131099748;

    public static final int color1E87F0 = 2131099750;

    public static final int color999999 = 2131099759;

    public static final int colorFF333333 = 2131099773;

    public static final int line_grey = 2131099930;

    public static final int main_blue = 2131099932;

    public static final int red = 2131100080;

    public static final int transparent = 2131100135;
  }

  public static final class dimen {
    public static final int pickerview_textsize = 2131165920;
  }

  public static final class drawable {
    public static final int above_shadow = 2131230806;

    public static final int back_grey = 2131230854;

    public static final int below_shadow = 2131230856;

    public static final int bg_dialog_wipecache = 2131230891;

    public static final int bg_image_default = 2131230903;

    public static final int default_heading = 2131231017;

    public static final int ic_empty_friend = 2131231109;

    public static final int ic_loading_new2 = 2131231145;

    public static final int ic_select_no = 2131231185;

    public static final int ic_select_none = 2131231186;

    public static final int ic_select_yes = 2131231187;

    public static final int ic_work_goout = 2131231232;

    public static final int ic_work_offline = 2131231233;

    public static final int ic_work_out = 2131231235;

    public static final int icon_attendace_del = 2131231288;

    public static final int icon_blackdotmore = 2131231315;

    public static final int icon_image_error = 2131231390;

    public static final int icon_image_verify_refresh = 2131231393;

    public static final int icon_more = 2131231424;

    public static final int image_placeholder_im = 2131231664;

    public static final int libsystem_notification_icon = 2131231705;

    public static final int picture_image_placeholder = 2131231843;

    public static final int shape_2_d5dfed = 2131232072;

    public static final int shape_2_main_blue = 2131232073;

    public static final int shape_blue_border2 = 2131232079;

    public static final int shape_neterror_bg = 2131232132;

    public static final int shape_red_border2 = 2131232138;
  }

  public static final class id {
    public static final int approve_layout = 2131296404;

    public static final int bigIv = 2131296485;

    public static final int bt_time_dept = 2131296510;

    public static final int btn_cancel = 2131296515;

    public static final int btn_commit = 2131296517;

    public static final int btn_negative = 2131296519;

    public static final int btn_positive = 2131296520;

    public static final int btn_submit = 2131296524;

    public static final int btns_middle_line_view = 2131296530;

    public static final int cancel = 2131296578;

    public static final int cancelNetRequest = 2131296581;

    public static final int cancel_base = 2131296584;

    public static final int cancel_button = 2131296586;

    public static final int cancle_common = 2131296591;

    public static final int comfirm_button = 2131296833;

    public static final int commonToolBarId = 2131296839;

    public static final int confirm = 2131296889;

    public static final int confirmLayout = 2131296891;

    public static final int confirm_base = 2131296894;

    public static final int confirm_common = 2131296897;

    public static final int content_container = 2131296922;

    public static final int content_im_host_et = 2131296924;

    public static final int content_im_host_tv = 2131296925;

    public static final int content_im_offline_et = 2131296926;

    public static final int content_im_offline_tv = 2131296927;

    public static final int content_server_et = 2131296929;

    public static final int content_server_tv = 2131296930;

    public static final int content_token_et = 2131296932;

    public static final int content_token_tv = 2131296933;

    public static final int content_web_et = 2131296936;

    public static final int content_web_tv = 2131296937;

    public static final int countTv = 2131296955;

    public static final int day = 2131297012;

    public static final int delete_select_department_btn = 2131297042;

    public static final int depart_layout = 2131297062;

    public static final int department_checkBox = 2131297063;

    public static final int department_content_tv = 2131297064;

    public static final int department_layout = 2131297066;

    public static final int dept_tv = 2131297071;

    public static final int desc_common = 2131297076;

    public static final int dialog_image_iv = 2131297099;

    public static final int edt_search_time = 2131297138;

    public static final int empty_layout = 2131297150;

    public static final int empty_refresh = 2131297153;

    public static final int empty_view = 2131297154;

    public static final int fileText = 2131297240;

    public static final int fl_container = 2131297296;

    public static final int free_claim_tv_toolbar_right = 2131297337;

    public static final int hour = 2131297420;

    public static final int img_expend_time = 2131297461;

    public static final int img_sel_header = 2131297463;

    public static final int indicator_date = 2131297478;

    public static final int indicator_time = 2131297482;

    public static final int item_big_picture = 2131297517;

    public static final int item_line = 2131297520;

    public static final int iv_avatar = 2131297581;

    public static final int iv_dot_right = 2131297607;

    public static final int iv_empty_icon = 2131297616;

    public static final int iv_left = 2131297642;

    public static final int iv_left_close = 2131297644;

    public static final int iv_loading = 2131297652;

    public static final int iv_loading_center = 2131297653;

    public static final int iv_photo_view = 2131297686;

    public static final int iv_play = 2131297688;

    public static final int iv_right = 2131297705;

    public static final int iv_select = 2131297711;

    public static final int iv_toolbar_right2 = 2131297744;

    public static final int later = 2131297820;

    public static final int layout_empty_layout = 2131297858;

    public static final int level_layout = 2131297900;

    public static final int line1 = 2131297903;

    public static final int line2 = 2131297904;

    public static final int line_confirm = 2131297912;

    public static final int line_ho = 2131297922;

    public static final int line_level_layout = 2131297928;

    public static final int line_top = 2131297944;

    public static final int line_v = 2131297948;

    public static final int ll_arraw_time = 2131297978;

    public static final int ll_cancle = 2131297984;

    public static final int ll_content = 2131297988;

    public static final int ll_content_mydialog = 2131297990;

    public static final int ll_data_layout = 2131297992;

    public static final int ll_expend_time = 2131297996;

    public static final int ll_title_bar = 2131298030;

    public static final int loadingLayout = 2131298043;

    public static final int longImg = 2131298095;

    public static final int maskIng = 2131298112;

    public static final int min = 2131298149;

    public static final int month = 2131298159;

    public static final int name_im_host_tv = 2131298217;

    public static final int name_im_offline_tv = 2131298218;

    public static final int name_note_tv = 2131298221;

    public static final int name_server_tv = 2131298223;

    public static final int name_token_tv = 2131298225;

    public static final int name_web_tv = 2131298227;

    public static final int netErrorHint = 2131298229;

    public static final int non_search_layout = 2131298253;

    public static final int notice_web_container = 2131298273;

    public static final int num_sel_tv = 2131298288;

    public static final int one_btn_cancel = 2131298294;

    public static final int options1 = 2131298299;

    public static final int options2 = 2131298300;

    public static final int options3 = 2131298301;

    public static final int optionspicker = 2131298302;

    public static final int outclock_add_btn = 2131298325;

    public static final int outclock_content_layout = 2131298327;

    public static final int outmost_container = 2131298331;

    public static final int pb_download_progress = 2131298355;

    public static final int pb_web_load_progress = 2131298358;

    public static final int preview_image = 2131298434;

    public static final int refresh = 2131298556;

    public static final int rv_level_list = 2131298762;

    public static final int rv_list = 2131298763;

    public static final int rv_member_list = 2131298768;

    public static final int rv_select_list = 2131298772;

    public static final int rv_topbar = 2131298777;

    public static final int savePhoto = 2131298786;

    public static final int second = 2131298856;

    public static final int seekBar = 2131298866;

    public static final int selectPicture = 2131298876;

    public static final int select_approve_text = 2131298878;

    public static final int select_department_label = 2131298881;

    public static final int smallIv = 2131298968;

    public static final int sub_image_view = 2131299050;

    public static final int subheadTv = 2131299051;

    public static final int takePicture = 2131299105;

    public static final int timepicker = 2131299271;

    public static final int title = 2131299276;

    public static final int title1_common = 2131299280;

    public static final int title_loading_text = 2131299295;

    public static final int toCheckClockDate = 2131299302;

    public static final int toCheckClockLocation = 2131299303;

    public static final int toCheckOutAttendReason = 2131299304;

    public static final int toCheckSelectIv = 2131299305;

    public static final int toCheckStatusTv = 2131299306;

    public static final int toCheckTitleTv = 2131299307;

    public static final int toolbar = 2131299323;

    public static final int toolbar_line = 2131299324;

    public static final int toolbar_title = 2131299325;

    public static final int toolbar_title_distrub_icon = 2131299326;

    public static final int toolbar_title_left = 2131299327;

    public static final int toolbar_title_member_count = 2131299328;

    public static final int tv2 = 2131299365;

    public static final int tvTitle = 2131299372;

    public static final int tv_cancel = 2131299430;

    public static final int tv_confirm = 2131299454;

    public static final int tv_content = 2131299456;

    public static final int tv_content_mydialog = 2131299457;

    public static final int tv_date_title = 2131299468;

    public static final int tv_deal_black_desc = 2131299469;

    public static final int tv_deal_black_name = 2131299470;

    public static final int tv_desc = 2131299477;

    public static final int tv_down_title = 2131299484;

    public static final int tv_empty_desc = 2131299495;

    public static final int tv_empty_info = 2131299496;

    public static final int tv_finish = 2131299508;

    public static final int tv_hint = 2131299528;

    public static final int tv_install = 2131299538;

    public static final int tv_left = 2131299555;

    public static final int tv_level_name = 2131299561;

    public static final int tv_name = 2131299599;

    public static final int tv_quit = 2131299656;

    public static final int tv_right = 2131299683;

    public static final int tv_sel_name = 2131299696;

    public static final int tv_sub_title = 2131299725;

    public static final int tv_time_title = 2131299770;

    public static final int tv_title = 2131299772;

    public static final int tv_toolbar_right = 2131299783;

    public static final int tv_version_code = 2131299807;

    public static final int tv_version_desc = 2131299809;

    public static final int two_btn_confirm = 2131299824;

    public static final int two_btns_contain_rl = 2131299825;

    public static final int verifySuccessIv = 2131299875;

    public static final int view_pager = 2131299909;

    public static final int view_top = 2131299911;

    public static final int vs_toolbar = 2131299934;

    public static final int web_contain_fl = 2131299946;

    public static final int web_view = 2131299949;

    public static final int year = 2131299991;
  }

  public static final class layout {
    public static final int ac_base = 2131492892;

    public static final int activity_bbsimages = 2131492931;

    public static final int activity_common_web_layout = 2131492940;

    public static final int activity_filepreview_test = 2131492970;

    public static final int activity_notice_util = 2131493013;

    public static final int activity_org_select_member = 2131493017;

    public static final int activity_web_notice_webview = 2131493102;

    public static final int common_empty_layout = 2131493118;

    public static final int common_list_layout = 2131493119;

    public static final int dialog_app_download_layout = 2131493149;

    public static final int dialog_apr_base = 2131493150;

    public static final int dialog_base = 2131493157;

    public static final int dialog_bottom_list_layout = 2131493161;

    public static final int dialog_checkversion_layout = 2131493165;

    public static final int dialog_common = 2131493167;

    public static final int dialog_deal_black_layout = 2131493172;

    public static final int dialog_env_edit = 2131493183;

    public static final int dialog_image_verify = 2131493187;

    public static final int dialog_imagepreviewdeal_bottom_layout = 2131493188;

    public static final int dialog_mydialog = 2131493193;

    public static final int dialog_net_error = 2131493194;

    public static final int dialog_net_error_timeout = 2131493195;

    public static final int dialog_pre_dialog_permission = 2131493205;

    public static final int empty_view = 2131493241;

    public static final int fragment_tbs_web_layout = 2131493267;

    public static final int immsg_success_toast_layout = 2131493296;

    public static final int item_attend_check = 2131493338;

    public static final int item_big_picture = 2131493354;

    public static final int item_common_pop_layout = 2131493364;

    public static final int item_env_layout = 2131493382;

    public static final int item_level_hon_list = 2131493405;

    public static final int item_notice_layout = 2131493425;

    public static final int item_org_dept_select_list = 2131493430;

    public static final int item_org_member_select_list = 2131493432;

    public static final int item_org_selected_member_list = 2131493434;

    public static final int item_out_clock_approve = 2131493437;

    public static final int item_outclock_department_select = 2131493438;

    public static final int layout_basepickerview = 2131493526;

    public static final int layout_common_toolbar = 2131493532;

    public static final int pickerview_custom_time = 2131493615;

    public static final int pickerview_options = 2131493616;

    public static final int pickerview_time = 2131493617;

    public static final int picture_image_preview = 2131493629;

    public static final int picture_wind_base_dialog = 2131493641;

    public static final int popwindow_home_address_new = 2131493648;

    public static final int toast_layout = 2131493717;

    public static final int view_loading = 2131493727;
  }

  public static final class mipmap {
    public static final int ic_file_type_ai = 2131623951;

    public static final int ic_file_type_doc = 2131623952;

    public static final int ic_file_type_dwf = 2131623953;

    public static final int ic_file_type_dwg = 2131623954;

    public static final int ic_file_type_excel = 2131623955;

    public static final int ic_file_type_gif = 2131623956;

    public static final int ic_file_type_html = 2131623957;

    public static final int ic_file_type_jpg = 2131623958;

    public static final int ic_file_type_js = 2131623959;

    public static final int ic_file_type_mp3 = 2131623961;

    public static final int ic_file_type_mp4 = 2131623962;

    public static final int ic_file_type_pdf = 2131623963;

    public static final int ic_file_type_ppt = 2131623964;

    public static final int ic_file_type_psd = 2131623965;

    public static final int ic_file_type_rp = 2131623966;

    public static final int ic_file_type_skp = 2131623968;

    public static final int ic_file_type_stl = 2131623969;

    public static final int ic_file_type_swf = 2131623970;

    public static final int ic_file_type_txt = 2131623971;

    public static final int ic_file_type_vsd = 2131623972;

    public static final int ic_file_type_wjj = 2131623973;

    public static final int ic_file_type_wu = 2131623974;

    public static final int ic_file_type_xmind = 2131623975;

    public static final int ic_file_type_zip = 2131623976;

    public static final int icon = 2131623983;

    public static final int wx_icon_300 = 2131624016;
  }

  public static final class string {
    public static final int notice_create_success = 2131820764;

    public static final int notice_create_title = 2131820765;

    public static final int notice_detail = 2131820766;

    public static final int notice_edit_title = 2131820768;

    public static final int notice_publish = 2131820772;

    public static final int pickerview_cancel = 2131820780;

    public static final int pickerview_day = 2131820781;

    public static final int pickerview_hours = 2131820782;

    public static final int pickerview_minutes = 2131820783;

    public static final int pickerview_month = 2131820784;

    public static final int pickerview_seconds = 2131820785;

    public static final int pickerview_submit = 2131820786;

    public static final int pickerview_year = 2131820787;

    public static final int picture_prompt = 2131820832;

    public static final int picture_prompt_content = 2131820833;

    public static final int picture_save_error = 2131820838;

    public static final int picture_save_success = 2131820839;
  }

  public static final class style {
    public static final int AnimBottom = 2131886084;

    public static final int CenterDialog = 2131886320;

    public static final int custom_dialog2 = 2131886858;

    public static final int dialog_transparent = 2131886863;

    public static final int my_dialog = 2131886867;

    public static final int picker_view_scale_anim = 2131886868;

    public static final int picture_default_style = 2131886871;

    public static final int pop_anim_style = 2131886873;
  }

  public static final class styleable {
    public static final int[] CircleImageView = {
      2130968817, 2130968818, 2130968819, 2130968820
    };

    public static final int CircleImageView_civ_border_color = 0;

    public static final int CircleImageView_civ_border_overlay = 1;

    public static final int CircleImageView_civ_border_width = 2;

    public static final int CircleImageView_civ_circle_background_color = 3;

    public static final int[] CircleProgressView = {
      2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911
    };

    public static final int CircleProgressView_cpv_bg_color = 0;

    public static final int CircleProgressView_cpv_line_color = 1;

    public static final int CircleProgressView_cpv_line_width = 2;

    public static final int CircleProgressView_cpv_process = 3;

    public static final int CircleProgressView_cpv_start_angle = 4;

    public static final int CircleProgressView_cpv_state = 5;

    public static final int[] PageEmptyView = {
      2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004
    };

    public static final int PageEmptyView_ev_content = 0;

    public static final int PageEmptyView_ev_content_color = 1;

    public static final int PageEmptyView_ev_desc = 2;

    public static final int PageEmptyView_ev_desc_color = 3;

    public static final int PageEmptyView_ev_icon = 4;

    public static final int PageEmptyView_ev_negative = 5;

    public static final int PageEmptyView_ev_positive = 6;

    public static final int[] RoundedImageView = {
      android.R.attr.scaleType, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520
    };

    public static final int RoundedImageView_android_scaleType = 0;

    public static final int RoundedImageView_riv_border_color = 1;

    public static final int RoundedImageView_riv_border_width = 2;

    public static final int RoundedImageView_riv_corner_radius = 3;

    public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;

    public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;

    public static final int RoundedImageView_riv_corner_radius_top_left = 6;

    public static final int RoundedImageView_riv_corner_radius_top_right = 7;

    public static final int RoundedImageView_riv_mutate_background = 8;

    public static final int RoundedImageView_riv_oval = 9;

    public static final int RoundedImageView_riv_tile_mode = 10;

    public static final int RoundedImageView_riv_tile_mode_x = 11;

    public static final int RoundedImageView_riv_tile_mode_y = 12;

    public static final int[] SimpleViewBehavior = {
      2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738
    };

    public static final int SimpleViewBehavior_svb_animation = 0;

    public static final int SimpleViewBehavior_svb_dependOn = 1;

    public static final int SimpleViewBehavior_svb_dependTargetHeight = 2;

    public static final int SimpleViewBehavior_svb_dependTargetWidth = 3;

    public static final int SimpleViewBehavior_svb_dependTargetX = 4;

    public static final int SimpleViewBehavior_svb_dependTargetY = 5;

    public static final int SimpleViewBehavior_svb_dependType = 6;

    public static final int SimpleViewBehavior_svb_targetAlpha = 7;

    public static final int SimpleViewBehavior_svb_targetBackgroundColor = 8;

    public static final int SimpleViewBehavior_svb_targetHeight = 9;

    public static final int SimpleViewBehavior_svb_targetRotateX = 10;

    public static final int SimpleViewBehavior_svb_targetRotateY = 11;

    public static final int SimpleViewBehavior_svb_targetWidth = 12;

    public static final int SimpleViewBehavior_svb_targetX = 13;

    public static final int SimpleViewBehavior_svb_targetY = 14;

    public static final int[] SlidingUpPanelLayout = {
      2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898
    };

    public static final int SlidingUpPanelLayout_umanoAnchorPoint = 0;

    public static final int SlidingUpPanelLayout_umanoClipPanel = 1;

    public static final int SlidingUpPanelLayout_umanoDragView = 2;

    public static final int SlidingUpPanelLayout_umanoFadeColor = 3;

    public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;

    public static final int SlidingUpPanelLayout_umanoInitialState = 5;

    public static final int SlidingUpPanelLayout_umanoOverlay = 6;

    public static final int SlidingUpPanelLayout_umanoPanelHeight = 7;

    public static final int SlidingUpPanelLayout_umanoParallaxOffset = 8;

    public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 9;

    public static final int SlidingUpPanelLayout_umanoScrollableView = 10;

    public static final int SlidingUpPanelLayout_umanoShadowHeight = 11;

    public static final int[] StaticProgress = {
      2130968674, 2130969487, 2130969711, 2130969798, 2130969805
    };

    public static final int StaticProgress_bgCircle_color = 0;

    public static final int StaticProgress_progressColor = 1;

    public static final int StaticProgress_stokeWidth = 2;

    public static final int StaticProgress_textColor = 3;

    public static final int StaticProgress_textSize = 4;

    public static final int[] VercodeEditText = {
      2130968678, 2130969032, 2130969367, 2130969576, 2130969577, 2130969903
    };

    public static final int VercodeEditText_bottomLineHeight = 0;

    public static final int VercodeEditText_figures = 1;

    public static final int VercodeEditText_normalColor = 2;

    public static final int VercodeEditText_selectedBackgroundColor = 3;

    public static final int VercodeEditText_selectedColor = 4;

    public static final int VercodeEditText_vercodeMargin = 5;

    public static final int[] VerifyEditView = {
      2130969262, 2130969263, 2130969264, 2130969265, 2130969807
    };

    public static final int VerifyEditView_line_Height = 0;

    public static final int VerifyEditView_line_color = 1;

    public static final int VerifyEditView_line_margin = 2;

    public static final int VerifyEditView_line_num = 3;

    public static final int VerifyEditView_text_color = 4;

    public static final int[] WaveSideBarView = {
      2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604
    };

    public static final int WaveSideBarView_sidebar_lazy_respond = 0;

    public static final int WaveSideBarView_sidebar_max_offset = 1;

    public static final int WaveSideBarView_sidebar_position = 2;

    public static final int WaveSideBarView_sidebar_text_alignment = 3;

    public static final int WaveSideBarView_sidebar_text_color = 4;

    public static final int WaveSideBarView_sidebar_text_select_color = 5;

    public static final int WaveSideBarView_sidebar_text_size = 6;

    public static final int[] cutomwheelview = {
      2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933
    };

    public static final int cutomwheelview_cwv_dividerColor = 0;

    public static final int cutomwheelview_cwv_gravity = 1;

    public static final int cutomwheelview_cwv_lineSpacingMultiplier = 2;

    public static final int cutomwheelview_cwv_textColorCenter = 3;

    public static final int cutomwheelview_cwv_textColorOut = 4;

    public static final int cutomwheelview_cwv_textSize = 5;
  }
}
