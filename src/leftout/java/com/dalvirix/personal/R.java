package com.dalvirix.personal;

public final class R {

    public static final class color {
        public static final int color107EEB = 2131099748;
        public static final int color1A76F1 = 2131099749;
        public static final int color646464 = 2131099755;
        public static final int color808080 = 2131099758;
        public static final int color999999 = 2131099759;
        public static final int red = 2131100080;
        public static final int sexSelectedManTextColor = 2131100104;
        public static final int sexSelectedTextColor = 2131100105;
        public static final int sexTextColor = 2131100106;
        public static final int text_black = 2131100121;

        public color() {
        }
    }

    public static final class drawable {
        public static final int back_grey = 2131230854;
        public static final int connect_verify = 2131231007;
        public static final int icon_personinfo_girl_small = 2131231473;
        public static final int icon_personinfo_man_small = 2131231475;
        public static final int icon_userdefault = 2131231604;
        public static final int image_placeholder_im = 2131231664;
        public static final int shape_bg_recylview_line = 2131232076;

        public drawable() {
        }
    }

    public static final class id {
        public static final int allWatch = 2131296384;
        public static final int bigIv = 2131296485;
        public static final int btn_confirm = 2131296518;
        public static final int cacheText = 2131296547;
        public static final int cancel = 2131296578;
        public static final int cancel_base = 2131296584;
        public static final int check1_privacy = 2131296633;
        public static final int check2_privacy = 2131296634;
        public static final int civ_avatar = 2131296662;
        public static final int cl_data_layout = 2131296683;
        public static final int classify_mainlist = 2131296777;
        public static final int classify_morelist = 2131296778;
        public static final int confirm = 2131296889;
        public static final int confirm_base = 2131296894;
        public static final int datePicker = 2131297002;
        public static final int dismiss = 2131297110;
        public static final int et_code_input = 2131297177;
        public static final int et_email = 2131297184;
        public static final int fileText = 2131297240;
        public static final int finish = 2131297273;
        public static final int heading = 2131297396;
        public static final int item_confirm_iv = 2131297518;
        public static final int iv_girl_icon = 2131297627;
        public static final int iv_header = 2131297631;
        public static final int iv_man_icon = 2131297657;
        public static final int iv_qr_code = 2131297695;
        public static final int iv_sex_icon = 2131297721;
        public static final int iv_wx_official_account = 2131297775;
        public static final int layout1 = 2131297831;
        public static final int layout1_per_safe = 2131297832;
        public static final int layout1_per_setting = 2131297833;
        public static final int layout2_per_safe = 2131297836;
        public static final int layout2_per_setting = 2131297837;
        public static final int layout3_per_safe = 2131297839;
        public static final int layout3_per_setting = 2131297840;
        public static final int layout4_per_setting = 2131297843;
        public static final int layout_empty_layout = 2131297858;
        public static final int line_v = 2131297948;
        public static final int ll_all = 2131297976;
        public static final int ll_save_pic_layout = 2131298023;
        public static final int ll_un_register = 2131298033;
        public static final int login_device_tv = 2131298066;
        public static final int logout = 2131298092;
        public static final int logoutDetail = 2131298093;
        public static final int logout_per_setting = 2131298094;
        public static final int mainitem_layout = 2131298100;
        public static final int mainitem_txt = 2131298101;
        public static final int maskIng = 2131298112;
        public static final int moreitem_txt = 2131298170;
        public static final int name = 2131298207;
        public static final int per_et_1 = 2131298361;
        public static final int per_et_2 = 2131298362;
        public static final int per_et_3 = 2131298363;
        public static final int per_et_4 = 2131298364;
        public static final int per_et_5 = 2131298365;
        public static final int per_layout1 = 2131298367;
        public static final int per_layout2 = 2131298368;
        public static final int per_layout_showPassword = 2131298369;
        public static final int per_line = 2131298370;
        public static final int per_top_img = 2131298371;
        public static final int per_tv_1 = 2131298372;
        public static final int per_tv_finish = 2131298373;
        public static final int per_v_tv1 = 2131298374;
        public static final int refresh = 2131298556;
        public static final int rl_area_layout = 2131298631;
        public static final int rl_birthday_layout = 2131298632;
        public static final int rl_black_layout = 2131298633;
        public static final int rl_company_layout = 2131298638;
        public static final int rl_email_layout = 2131298646;
        public static final int rl_icon_layout = 2131298649;
        public static final int rl_name_layout = 2131298656;
        public static final int rl_qr_layout = 2131298661;
        public static final int rl_sex_layout = 2131298663;
        public static final int rl_work_layout = 2131298672;
        public static final int rv_address_list = 2131298749;
        public static final int rv_list = 2131298763;
        public static final int seekBar = 2131298866;
        public static final int selectPicture = 2131298876;
        public static final int selected = 2131298883;
        public static final int smallIv = 2131298968;
        public static final int someWatch = 2131298974;
        public static final int switch1_notify = 2131299065;
        public static final int switch2_notify = 2131299066;
        public static final int switch2_notifyLayout = 2131299067;
        public static final int switch2_privacy = 2131299068;
        public static final int switch3_notify = 2131299069;
        public static final int switch3_notifyLayout = 2131299070;
        public static final int switch3_privacy = 2131299071;
        public static final int switch4_privacy = 2131299072;
        public static final int switch5_privacy = 2131299073;
        public static final int switch6_stranger = 2131299074;
        public static final int switch_pc_notify = 2131299076;
        public static final int takePicture = 2131299105;
        public static final int toolbar_title_left = 2131299327;
        public static final int tv2 = 2131299365;
        public static final int tv_address_name = 2131299384;
        public static final int tv_area = 2131299405;
        public static final int tv_birthday = 2131299423;
        public static final int tv_company_name = 2131299450;
        public static final int tv_content = 2131299456;
        public static final int tv_email = 2131299487;
        public static final int tv_email_count = 2131299488;
        public static final int tv_email_rule = 2131299490;
        public static final int tv_email_tip = 2131299491;
        public static final int tv_girl = 2131299514;
        public static final int tv_group_count = 2131299516;
        public static final int tv_hint = 2131299528;
        public static final int tv_man = 2131299576;
        public static final int tv_name = 2131299599;
        public static final int tv_name_tip = 2131299601;
        public static final int tv_org_count = 2131299626;
        public static final int tv_phone = 2131299640;
        public static final int tv_pricacy_entrance = 2131299648;
        public static final int tv_save = 2131299692;
        public static final int tv_search_hint = 2131299695;
        public static final int tv_send_code = 2131299700;
        public static final int tv_service_name = 2131299706;
        public static final int tv_sex = 2131299709;
        public static final int tv_tip = 2131299771;
        public static final int tv_title = 2131299772;
        public static final int tv_toolbar_right = 2131299783;
        public static final int tv_user_name = 2131299806;
        public static final int tv_version_code = 2131299807;
        public static final int tv_version_content = 2131299808;
        public static final int tv_version_name = 2131299810;
        public static final int tv_version_update = 2131299811;
        public static final int tv_work = 2131299821;
        public static final int tv_wx_bind_info = 2131299822;
        public static final int verifySuccessIv = 2131299875;

        public id() {
        }
    }

    public static final class layout {
        public static final int activity_aboutapp = 2131492893;
        public static final int activity_changepassword_layout = 2131492935;
        public static final int activity_job_choice = 2131492998;
        public static final int activity_per_notify = 2131493022;
        public static final int activity_per_privacy = 2131493023;
        public static final int activity_per_safe = 2131493024;
        public static final int activity_per_setting = 2131493025;
        public static final int activity_per_v = 2131493026;
        public static final int activity_personadrress_layout = 2131493028;
        public static final int activity_personinfo_layout = 2131493029;
        public static final int activity_personname_layout = 2131493030;
        public static final int activity_qrcode_layout = 2131493043;
        public static final int activity_sms_code = 2131493073;
        public static final int activity_unregister_account = 2131493093;
        public static final int activity_workstation_layout = 2131493105;
        public static final int dialog_apr_base = 2131493150;
        public static final int dialog_base = 2131493157;
        public static final int dialog_image_verify = 2131493187;
        public static final int dialog_logout = 2131493191;
        public static final int dialog_mainstation_layout = 2131493192;
        public static final int dialog_persondate_bottom_layout = 2131493202;
        public static final int dialog_personicon_bottom_layout = 2131493203;
        public static final int dialog_personsex_bottom_layout = 2131493204;
        public static final int dialog_version_success = 2131493231;
        public static final int item_mainlist = 2131493410;
        public static final int item_morelist = 2131493418;
        public static final int item_personaddress_layout = 2131493444;
        public static final int item_workstation_layout = 2131493516;

        public layout() {
        }
    }

    public static final class string {
        public static final int total = 2131820920;

        public string() {
        }
    }

    public R() {
    }
}
