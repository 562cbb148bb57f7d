/*
 * Holds one static int ID for looking up a string resource.
 */
package com.norrarix.addressbook;

public final class R$string {
  public static int str_select_dept_count = 0x7f130253;
}
