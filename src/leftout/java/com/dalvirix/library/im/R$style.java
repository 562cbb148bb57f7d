/*
 * Holds the integer constant for a single style resource.
 */
package com.dalvirix.library.im;

public final class R$style {
  public static final int picture_default_style = 2131886871;
}
