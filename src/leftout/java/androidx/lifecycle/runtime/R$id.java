/*
 * A single view ID constant, kept non-final so its value is read at runtime.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    public static int view_tree_lifecycle_owner = 2131364832;
}
