/*
 * Color resource id kept as a compile-time int constant.
 */
package com.norrarix.dalvirix.clouddoc;

public final class R$color {
  public static final int main_blue = 2131099932;
}
