/*
 * Holds integer identifiers for the share-receiver and file-item layouts.
 */
package com.norrarix.dalvirix;

public final class R$layout {
  public static int activity_share_receiver = 2131558554;
  public static int list_item_file = 2131558933;
}
