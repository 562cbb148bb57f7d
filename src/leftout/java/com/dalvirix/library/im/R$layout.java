/*
 * Holds integer constants naming seven layout resources. As public static final ints, they are
 * constant expressions usable wherever Java requires one.
 */
package com.dalvirix.library.im;

public final class R$layout {
  public static final int activity_file_detail = 2131492964;

  public static final int activity_file_manager = 2131492965;

  public static final int activity_play_file = 2131493034;

  public static final int activity_video_playing = 2131493099;

  public static final int common_list_layout = 2131493119;

  public static final int item_attendance_log = 2131493350;

  public static final int layout_watermask = 2131493553;
}
