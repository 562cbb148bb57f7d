/*
 * Drawable resource ids, as compile-time int constants, for transfer-state icons (download,
 * upload, pause, retry) and empty-list pictures.
 */
package com.norrarix.dalvirix.clouddoc;

public final class R$drawable {
  public static final int ic_download_empty = 2131231103;

  public static final int ic_transfer_download_2 = 2131231209;

  public static final int ic_transfer_pause = 2131231210;

  public static final int ic_transfer_retry = 2131231211;

  public static final int ic_transfer_upload_2 = 2131231213;

  public static final int ic_upload_empty = 2131231218;
}
