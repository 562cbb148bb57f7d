/*
 * Holds one dimension resource ID as a non-final static, so javac reads it at runtime instead of
 * inlining it.
 */
package androidx.drawerlayout;

public final class R$dimen {
    public static int def_drawer_elevation = 2131165307;
}
