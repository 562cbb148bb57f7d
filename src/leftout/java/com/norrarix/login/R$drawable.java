/*
 * Publishes eleven int constants in a final class with no methods; values rise with each line,
 * from 2131230854 to 2131232117, and none repeat, so all can share one switch as case labels.
 */
package com.norrarix.login;

public final class R$drawable {
    public static final int back_grey = 2131230854;
    public static final int bg_button = 2131230867;
    public static final int close_img = 2131231006;
    public static final int ic_hide_2 = 2131231131;
    public static final int ic_show_2 = 2131231193;
    public static final int image_placeholder_im = 2131231664;
    public static final int open_img = 2131231765;
    public static final int shape_blue_btn_bg = 2131232080;
    public static final int shape_button_e6e6e6 = 2131232091;
    public static final int shape_button_grey = 2131232092;
    public static final int shape_gray_btn_bg = 2131232117;
}
