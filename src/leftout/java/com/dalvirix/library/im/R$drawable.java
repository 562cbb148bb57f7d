/*
 * Holds the integer constant for a single drawable resource.
 */
package com.dalvirix.library.im;

public final class R$drawable {
  public static final int back_grey = 2131230854;
}
