/*
 * View id constants for the cloud-document and file-transfer screens: title bar, file list rows,
 * selection and delete controls, progress and state views, and empty-page views.
 */
package com.norrarix.dalvirix.clouddoc;

public final class R$id {
  /**
   * These are static final int literals, so javac inlines them into callers; changing one here has
   * no effect on already compiled classes until they are rebuilt.
   */
  public static final int bottom_line = 2131296501;

  public static final int cpv_transfer_progress = 2131296957;

  public static final int empty_page = 2131297152;

  public static final int indicator_download = 2131297479;

  public static final int indicator_upload = 2131297484;

  public static final int iv_empty_icon = 2131297616;

  public static final int iv_file_icon = 2131297622;

  public static final int iv_select = 2131297711;

  public static final int iv_select_all = 2131297712;

  public static final int iv_state = 2131297723;

  public static final int iv_transfer = 2131297749;

  public static final int ll_bottom_manage = 2131297982;

  public static final int ll_delete = 2131297993;

  public static final int ll_empty_layout = 2131297995;

  public static final int page_content = 2131298337;

  public static final int right_menu = 2131298617;

  /**
   * Each int is only a lookup key and must match an id in the app's resource table; findViewById
   * with an id that no view in the hierarchy carries returns null.
   */
  public static final int rv_file_list = 2131298756;

  public static final int title_bar_container = 2131299288;

  public static final int tv_cancel = 2131299430;

  public static final int tv_confirm = 2131299454;

  public static final int tv_content = 2131299456;

  public static final int tv_download = 2131299485;

  public static final int tv_empty_info = 2131299496;

  public static final int tv_file_count = 2131299502;

  public static final int tv_file_name = 2131299503;

  public static final int tv_file_progress_info = 2131299504;

  public static final int tv_select_all = 2131299697;

  public static final int tv_state = 2131299717;

  public static final int tv_trans_continue = 2131299788;

  public static final int tv_trans_pause = 2131299789;

  public static final int tv_upload = 2131299798;

  public static final int web_cloud_doc = 2131299945;
}
