/*
 * Holds one Android mipmap resource identifier as a compile-time int constant for image lookups.
 */
package com.norrarix.approval;

public final class R$mipmap {
    public static final int ic_setting_2 = 2131623981;
}
