/*
 * Maps view id names to integer constants, one public static final field per view. Because these
 * are compile-time constants, they can serve as switch case labels. Code that reads them embeds
 * the values when that code is built, so changing a number here does not reach callers that were
 * built earlier.
 */
package com.dalvirix.library.im;

public final class R$id {
  public static final int attend_date = 2131296427;

  public static final int attend_status = 2131296432;

  public static final int attend_time = 2131296434;

  public static final int camera_address_tv = 2131296556;

  public static final int camera_time_one_tv = 2131296574;

  public static final int camera_time_two_tv = 2131296575;

  public static final int choose_other_app = 2131296651;

  public static final int company_name = 2131296861;

  public static final int fail_file_name_tv = 2131297221;

  public static final int file_content_fl = 2131297246;

  public static final int layout_empty_layout = 2131297858;

  public static final int layout_memory_phone = 2131297867;

  public static final int layout_memory_sd = 2131297868;

  public static final int rv_list = 2131298763;

  public static final int title_layout = 2131299294;

  public static final int video_landscape_iv = 2131299890;

  public static final int video_loading_view = 2131299892;

  public static final int video_pause_iv = 2131299893;

  public static final int video_view = 2131299896;
}
