package com.dravotia.rtcmeeting;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_live_room = 2131493001;
        public static final int activity_rtc_meeting = 2131493055;
        public static final int dialog_rtc_confirm = 2131493211;
        public static final int dialog_rtc_meeting_info = 2131493212;
        public static final int dialog_rtc_member_list = 2131493213;
        public static final int dialog_rtc_share = 2131493214;
        public static final int fragment_item_live = 2131493255;
        public static final int item_rtc_dialog_member = 2131493456;
        public static final int item_rtc_surface = 2131493457;
        public static final int layout_new_title_bar = 2131493542;
        public static final int rtc_mic = 2131493683;
    }

    public static final class color {
        public static final int black = 2131099687;
        public static final int colorFF323232 = 2131099771;
        public static final int gray_light = 2131099882;
        public static final int main_background = 2131099931;
    }

    public static final class id {
        public static final int audio_quality_table = 2131296464;
        public static final int aux_video_quality_table = 2131296472;
        public static final int bottom_total_Layout = 2131296503;
        public static final int confirm = 2131296889;
        public static final int createRoom = 2131296981;
        public static final int etttt = 2131297200;
        public static final int fechHistory = 2131297223;
        public static final int getToken = 2131297342;
        public static final int img_video = 2131297465;
        public static final int img_video_open = 2131297466;
        public static final int img_voice = 2131297467;
        public static final int item_live_camera = 2131297521;
        public static final int item_live_root = 2131297522;
        public static final int item_live_root_inner = 2131297523;
        public static final int item_live_surfaceview_container = 2131297524;
        public static final int item_suface_header = 2131297532;
        public static final int item_surface_audio = 2131297533;
        public static final int item_surface_name = 2131297534;
        public static final int item_user_comment = 2131297536;
        public static final int item_user_id = 2131297537;
        public static final int iv_back = 2131297582;
        public static final int iv_icon = 2131297636;
        public static final int iv_left_2 = 2131297643;
        public static final int iv_right = 2131297705;
        public static final int iv_right_2 = 2131297707;
        public static final int joinRoom = 2131297784;
        public static final int joinduring = 2131297790;
        public static final int later = 2131297820;
        public static final int line_top = 2131297944;
        public static final int live_btn_audio_route = 2131297964;
        public static final int live_btn_mute_audio = 2131297965;
        public static final int live_btn_mute_video = 2131297966;
        public static final int live_btn_ori_change = 2131297967;
        public static final int live_btn_role_change = 2131297968;
        public static final int live_room_appbar_layout = 2131297970;
        public static final int live_vp2 = 2131297972;
        public static final int meetingPwd = 2131298135;
        public static final int meetingPwdLabel = 2131298136;
        public static final int meeting_info_close = 2131298137;
        public static final int meeting_title = 2131298139;
        public static final int myName = 2131298205;
        public static final int quality_rl = 2131298500;
        public static final int quickCreateRoom = 2131298502;
        public static final int roomId = 2131298675;
        public static final int rtc_audio_icon = 2131298690;
        public static final int rtc_dialog_msg = 2131298691;
        public static final int rtc_dialog_title = 2131298692;
        public static final int rtc_during_leave = 2131298693;
        public static final int rtc_during_time = 2131298694;
        public static final int rtc_indicator = 2131298695;
        public static final int rtc_indicator_layout = 2131298696;
        public static final int rtc_item_small_name_area = 2131298697;
        public static final int rtc_meeting_arrow_iv = 2131298698;
        public static final int rtc_meeting_info_copy_roomId = 2131298699;
        public static final int rtc_member_dialog_close = 2131298700;
        public static final int rtc_member_dialog_rcy = 2131298701;
        public static final int rtc_member_dialog_title = 2131298703;
        public static final int rtc_member_search_del = 2131298705;
        public static final int rtc_member_search_et = 2131298706;
        public static final int rtc_mic_bg_view = 2131298708;
        public static final int rtc_mic_close_view = 2131298709;
        public static final int rtc_mic_top_view = 2131298711;
        public static final int rtc_nick_name = 2131298712;
        public static final int rtc_share_code_icon = 2131298713;
        public static final int rtc_share_code_label = 2131298714;
        public static final int rtc_share_copy_icon = 2131298715;
        public static final int rtc_share_copy_label = 2131298716;
        public static final int rtc_share_layout = 2131298717;
        public static final int rtc_share_wechat_icon = 2131298720;
        public static final int rtc_share_wechat_label = 2131298721;
        public static final int rtc_switch_camera = 2131298722;
        public static final int rtc_title = 2131298724;
        public static final int rtc_video_icon = 2131298725;
        public static final int rv_live_room = 2131298766;
        public static final int sender = 2131298899;
        public static final int shareMeeting = 2131298924;
        public static final int tv_left = 2131299555;
        public static final int tv_right = 2131299683;
        public static final int tv_title = 2131299772;
        public static final int video_quality_table = 2131299895;
    }

    public static final class style {
        public static final int dialog_recipe_style = 2131886862;
    }

    public static final class drawable {
        public static final int rtc_change_audio = 2131231959;
        public static final int rtc_change_video = 2131231961;
        public static final int rtc_change_voice = 2131231962;
        public static final int rtc_dialog_share_all_corner_bg = 2131231969;
        public static final int rtc_dialog_share_bg = 2131231970;
        public static final int rtc_member_voice = 2131231978;
        public static final int rtc_member_voice_close = 2131231979;
        public static final int rtc_nospeaker = 2131231982;
        public static final int rtc_novideo = 2131231983;
        public static final int rtc_novoice = 2131231984;
    }

    public static final class styleable {
        public static final int NewTitleBar_center_color = 0;
        public static final int NewTitleBar_center_text = 1;
        public static final int NewTitleBar_display_as_home = 2;
        public static final int NewTitleBar_left2_icon = 3;
        public static final int NewTitleBar_left_icon = 4;
        public static final int NewTitleBar_left_text = 5;
        public static final int NewTitleBar_left_text_color = 6;
        public static final int NewTitleBar_right2_icon = 7;
        public static final int NewTitleBar_right_icon = 8;
        public static final int NewTitleBar_right_text = 9;
        public static final int NewTitleBar_right_text_color = 10;
        public static final int NewTitleBar_title_bg_color = 11;
        public static final int[] NewTitleBar = new int[]{2130968782, 2130968783, 2130968951, 2130969250, 2130969251, 2130969252, 2130969253, 2130969504, 2130969505, 2130969506, 2130969507, 2130969841};
        public static final int TableView_dividerColor = 0;
        public static final int TableView_dividerWidth = 1;
        public static final int TableView_headerColor = 2;
        public static final int TableView_headerTextColor = 3;
        public static final int TableView_headerTextSize = 4;
        public static final int TableView_rowHeight = 5;
        public static final int TableView_textColor = 6;
        public static final int TableView_textSize = 7;
        public static final int TableView_unitColumnWidth = 8;
        public static final int[] TableView = new int[]{2130968953, 2130968957, 2130969078, 2130969080, 2130969081, 2130969537, 2130969798, 2130969805, 2130969899};
    }
}
