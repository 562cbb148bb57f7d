/*
 * Holds integer drawable resource identifiers; the member list adapter uses rtc_member_voice and
 * rtc_member_voice_close to show each member's microphone state.
 */
package com.dravotia.rtcmeeting;

public final class R$drawable {
  public static int rtc_change_audio = 2131231899;

  public static int rtc_change_video = 2131231901;

  public static int rtc_change_voice = 2131231902;

  public static int rtc_dialog_share_all_corner_bg = 2131231909;

  public static int rtc_dialog_share_bg = 2131231910;

  /**
   * Shown in a member row when that member's audioStart flag is true.
   */
  public static int rtc_member_voice = 2131231918;

  public static int rtc_member_voice_close = 2131231919;

  public static int rtc_nospeaker = 2131231922;

  public static int rtc_novideo = 2131231923;

  public static int rtc_novoice = 2131231924;
}
