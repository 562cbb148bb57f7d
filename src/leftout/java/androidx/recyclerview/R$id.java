/*
 * One view ID constant, a mutable static int read at runtime.
 */
package androidx.recyclerview;

public final class R$id {
    public static int item_touch_helper_previous_elevation = 2131363005;
}
