/*
 * Holds the integer identifier for the myDialog1 style.
 */
package com.norrarix.dalvirix;

public final class R$style {
  public static int myDialog1 = 2132018396;
}
