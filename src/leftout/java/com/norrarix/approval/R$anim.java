/*
 * Holds one Android animation resource identifier as a compile-time int constant, which callers
 * pass to animation loading calls.
 */
package com.norrarix.approval;

public final class R$anim {
    public static final int apr_result_scale = 2130771987;
}
