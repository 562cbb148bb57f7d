/*
 * Holds two public int constants, one apart in value, and nothing else.
 */
package com.norrarix.login;

public final class R$anim {
    public static final int activity_close_exit = 2130771981;
    public static final int activity_start_join = 2130771982;
}
