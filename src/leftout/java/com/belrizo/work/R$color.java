/*
 * Maps color names to fixed int identifiers, one static final field per color, with values that
 * rise in the listed order.
 */
package com.belrizo.work;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it,
 * and a changed value only takes effect once those readers are recompiled.
 */
public final class R$color {
    public static final int background = 0x7f06001d;
    public static final int black = 0x7f060027;
    public static final int black_87alpha = 0x7f060028;
    public static final int blue_87alpha = 0x7f06002c;
    /**
     * Hex-like names such as color007FF4 do not equal the field's value (0x7f060061 here), so the
     * int is an identifier, not a color to paint with.
     */
    public static final int color007FF4 = 0x7f060061;
    public static final int color1E87F0 = 0x7f060066;
    public static final int color2479ED = 0x7f060068;
    public static final int color393939 = 0x7f060069;
    public static final int color999999 = 0x7f06006f;
    public static final int colorF77D02 = 0x7f060078;
    public static final int colorFA603A = 0x7f060079;
    public static final int colorFF323232 = 0x7f06007b;
    public static final int colorFF333333 = 0x7f06007d;
    public static final int colorFF5000 = 0x7f06007e;
    public static final int colorb2b2b2 = 0x7f0600a0;
    public static final int colore84d4d = 0x7f0600a2;
    public static final int line_grey = 0x7f06011a;
    public static final int main_blue = 0x7f06011c;
    public static final int red = 0x7f0601b0;
    public static final int text_black = 0x7f0601d9;
    public static final int text_lowgray = 0x7f0601e0;
    public static final int white = 0x7f060209;
    public static final int workTitleColor = 0x7f06020c;
}
