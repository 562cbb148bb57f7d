/*
 * Holds integer layout resource identifiers; the member list adapter inflates
 * item_rtc_dialog_member once per row, without attaching it to the parent.
 */
package com.dravotia.rtcmeeting;

public final class R$layout {
  public static int activity_live_room = 2131558517;

  public static int activity_rtc_meeting = 2131558543;

  public static int dialog_rtc_confirm = 2131558662;

  public static int dialog_rtc_meeting_info = 2131558663;

  public static int dialog_rtc_member_list = 2131558664;

  public static int dialog_rtc_share = 2131558665;

  public static int fragment_item_live = 2131558705;

  /**
   * Row layout that must contain all six member-row view IDs that the holder looks up.
   */
  public static int item_rtc_dialog_member = 2131558859;

  public static int item_rtc_surface = 2131558860;

  public static int layout_new_title_bar = 2131558925;

  public static int rtc_mic = 2131559067;
}
