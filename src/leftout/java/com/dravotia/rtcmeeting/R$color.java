/*
 * Holds integer color resource identifiers, one static field per named color.
 */
package com.dravotia.rtcmeeting;

public final class R$color {
  public static int black = 2131099686;

  public static int gray_light = 2131099881;

  public static int main_background = 2131100341;
}
