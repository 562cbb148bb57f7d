/*
 * Holds the integer identifier of one style resource for dialogs.
 */
package com.dravotia.rtcmeeting;

public final class R$style {
  public static int dialog_recipe_style = 2132018390;
}
