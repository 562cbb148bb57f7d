/*
 * Holds integer identifiers for named views, such as the share screen's action rows, toolbar and
 * file list, and each file item's name and thumbnail.
 */
package com.norrarix.dalvirix;

public final class R$id {
  public static int action_send_to_group = 2131361876;
  public static int action_send_to_self = 2131361877;
  public static int action_to_text = 2131361879;
  public static int file_name = 2131362723;
  public static int file_thumbnail = 2131362724;
  public static int files_recycler_view = 2131362725;
  public static int toolbar = 2131364398;
}
