/*
 * Declares the ChartView attribute array and each attribute's index in it: ChartView_mPadding = 4
 * selects ChartView[4], 2130969285, so reordering the array requires matching changes to the
 * indices.
 */
package com.belrizo.task;

public final class R$styleable {
    public static final int ChartView_desc_color = 0;
    public static final int ChartView_innerHeigth = 1;
    public static final int ChartView_lineHeight = 2;
    public static final int ChartView_line_color = 3;
    public static final int ChartView_mPadding = 4;
    public static final int ChartView_text_color = 5;
    public static final int ChartView_textsize = 6;
    public static final int[] ChartView = new int[]{2130968946, 2130969123, 2130969259, 2130969263, 2130969285, 2130969807, 2130969808};
}
