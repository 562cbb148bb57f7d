/*
 * Holds the single style identifier, CenterDialog, as an int constant.
 */
package com.belrizo.work;

public final class R$style {
    public static final int CenterDialog = 0x7f1200f0;
}
