/*
 * Six dimension resource IDs in two consecutive runs: the three fast-scroll values and the three
 * item-touch values. All are mutable statics.
 */
package androidx.recyclerview;

public final class R$dimen {
    public static int fastscroll_default_thickness = 2131165663;
    public static int fastscroll_margin = 2131165664;
    public static int fastscroll_minimum_range = 2131165665;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165716;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165717;
    public static int item_touch_helper_swipe_escape_velocity = 2131165718;
}
