/*
 * One attribute resource ID, held as a mutable static int.
 */
package androidx.recyclerview;

public final class R$attr {
    public static int recyclerViewStyle = 2130969753;
}
