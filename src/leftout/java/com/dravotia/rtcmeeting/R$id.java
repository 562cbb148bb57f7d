/*
 * Holds integer view identifiers, one static field per view ID, which are passed to findViewById
 * to find views inside inflated layouts. The member list row holder reads six of them to locate
 * the avatar, name, role label, two video icons and the microphone icon in each inflated
 * item_rtc_dialog_member row.
 */
package com.dravotia.rtcmeeting;

public final class R$id {
  public static int bottom_total_Layout = 2131362041;

  public static int confirm = 2131362373;

  public static int createRoom = 2131362457;

  public static int etttt = 2131362640;

  public static int fechHistory = 2131362707;

  public static int getToken = 2131362809;

  /**
   * Video-off icon in a member row; the adapter shows it and hides img_video_open when the
   * member's videoStart is false.
   */
  public static int img_video = 2131362939;

  /**
   * Video-on icon, paired with img_video in the same row so that exactly one of the two is visible
   * at a time.
   */
  public static int img_video_open = 2131362940;

  /**
   * Microphone icon in a member row; its image is swapped between the open and closed voice
   * drawables rather than being hidden.
   */
  public static int img_voice = 2131362941;

  public static int item_live_camera = 2131362990;

  public static int item_live_root = 2131362991;

  public static int item_live_root_inner = 2131362992;

  public static int item_live_surfaceview_container = 2131362993;

  public static int item_suface_header = 2131363002;

  public static int item_surface_audio = 2131363003;

  public static int item_surface_name = 2131363004;

  /**
   * Role label in a member row, set to the host, participant-and-me or participant text.
   */
  public static int item_user_comment = 2131363006;

  /**
   * Despite its name, the adapter writes the member's display name into this view, not the user
   * ID.
   */
  public static int item_user_id = 2131363007;

  public static int iv_back = 2131363036;

  /**
   * Avatar image in a member row, filled by a circular image load from the member's avatar value.
   */
  public static int iv_icon = 2131363079;

  public static int iv_left_2 = 2131363085;

  public static int iv_right = 2131363126;

  public static int iv_right_2 = 2131363128;

  public static int joinRoom = 2131363180;

  public static int joinduring = 2131363186;

  public static int later = 2131363210;

  public static int line_top = 2131363307;

  public static int live_btn_audio_route = 2131363327;

  public static int live_btn_mute_audio = 2131363328;

  public static int live_btn_mute_video = 2131363329;

  public static int live_btn_ori_change = 2131363330;

  public static int live_room_appbar_layout = 2131363333;

  public static int live_vp2 = 2131363335;

  public static int meetingPwd = 2131363443;

  public static int meetingPwdLabel = 2131363444;

  public static int meeting_info_close = 2131363445;

  public static int meeting_title = 2131363447;

  public static int myName = 2131363512;

  public static int quickCreateRoom = 2131363754;

  public static int roomId = 2131363886;

  public static int rtc_audio_icon = 2131363901;

  public static int rtc_dialog_msg = 2131363902;

  public static int rtc_dialog_title = 2131363903;

  public static int rtc_during_leave = 2131363904;

  public static int rtc_during_time = 2131363905;

  public static int rtc_indicator = 2131363906;

  public static int rtc_indicator_layout = 2131363907;

  public static int rtc_item_small_name_area = 2131363908;

  public static int rtc_meeting_arrow_iv = 2131363909;

  public static int rtc_meeting_info_copy_roomId = 2131363910;

  public static int rtc_member_dialog_close = 2131363911;

  public static int rtc_member_dialog_rcy = 2131363912;

  public static int rtc_member_dialog_title = 2131363914;

  public static int rtc_member_search_del = 2131363916;

  public static int rtc_member_search_et = 2131363917;

  public static int rtc_mic_bg_view = 2131363919;

  public static int rtc_mic_close_view = 2131363920;

  public static int rtc_mic_top_view = 2131363922;

  public static int rtc_nick_name = 2131363923;

  public static int rtc_share_code_icon = 2131363924;

  public static int rtc_share_code_label = 2131363925;

  public static int rtc_share_copy_icon = 2131363926;

  public static int rtc_share_copy_label = 2131363927;

  public static int rtc_share_layout = 2131363928;

  public static int rtc_share_wechat_icon = 2131363931;

  public static int rtc_share_wechat_label = 2131363932;

  public static int rtc_title = 2131363935;

  public static int rtc_video_icon = 2131363936;

  public static int rv_live_room = 2131363974;

  public static int sender = 2131364103;

  public static int shareMeeting = 2131364136;

  public static int start_sub_stream = 2131364225;

  public static int tv_left = 2131364589;

  public static int tv_right = 2131364683;

  public static int tv_title = 2131364734;
}
