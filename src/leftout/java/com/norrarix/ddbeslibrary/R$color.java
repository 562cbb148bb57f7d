/*
 * Holds color resource IDs, not color values: each int names a color entry that must be resolved
 * through Resources or ContextCompat.getColor before it can be drawn.
 */
package com.norrarix.ddbeslibrary;

/**
 * Fields are static but not final, so they are not compile-time constants: other classes read the
 * current value when the code runs, and the fields cannot serve as switch case labels.
 */
public final class R$color {
    public static int background = 2131099677;
    public static int bg_lowgray = 2131099685;
    public static int black = 2131099686;
    public static int black_87alpha = 2131099687;
    public static int blue_bg_color_2 = 2131099693;
    /**
     * A field's name never replaces resolution; passing any of these ints straight to an ARGB
     * parameter such as TextView.setTextColor(int) treats the ID's bits as a packed color instead
     * of giving the resource's color.
     */
    public static int color007FF4 = 2131099737;
    public static int color096AFF = 2131099739;
    public static int color107EEB = 2131099740;
    public static int color1E87F0 = 2131099741;
    public static int color2479ED = 2131099743;
    public static int color393939 = 2131099744;
    public static int color7EB0D6 = 2131099747;
    public static int color999999 = 2131099749;
    public static int colorBDBDBD = 2131099752;
    public static int colorF77D02 = 2131099757;
    public static int colorFA603A = 2131099758;
    public static int colorFAA62F = 2131099759;
    public static int colorFF323232 = 2131099760;
    public static int colorFF333333 = 2131099761;
    public static int colorFF5000 = 2131099762;
    public static int colorFFAAAAAA = 2131099763;
    public static int colorb2b2b2 = 2131099792;
    public static int colore84d4d = 2131099794;
    public static int colorffdedede = 2131099795;
    public static int gray_dfe7ed = 2131099879;
    public static int line_grey = 2131099927;
    public static int main_blue = 2131100342;
    public static int red = 2131100615;
    public static int text_FF3300 = 2131100648;
    public static int text_black = 2131100649;
    public static int text_blue_color_2 = 2131100650;
    public static int text_gray_color_2 = 2131100652;
    public static int text_green_color_2 = 2131100653;
    public static int text_gren = 2131100654;
    public static int text_hint_color_2 = 2131100655;
    public static int text_lowgray = 2131100656;
    public static int transparent = 2131100662;
    public static int white = 2131100696;
}
