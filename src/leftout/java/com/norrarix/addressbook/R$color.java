/*
 * Holds one static int ID for looking up a color resource.
 */
package com.norrarix.addressbook;

public final class R$color {
  public static int color9a9a9a = 0x7f060066;
}
