/*
 * Layout resource ids as int constants for the cloud-document activity and fragment, the transfer
 * list activity, two transfer tip dialogs and list rows.
 */
package com.norrarix.dalvirix.clouddoc;

public final class R$layout {
  public static final int activity_cloud_doc_layout = 2131492939;

  public static final int activity_file_trans_list_layout = 2131492969;

  public static final int dialog_transfer_delete_tip_layout = 2131493225;

  public static final int dialog_transfer_tip_layout = 2131493226;

  public static final int fragment_cloud_doc_layout = 2131493247;

  public static final int item_file_list_layout = 2131493386;

  public static final int item_load_filter_layout = 2131493408;
}
