/*
 * Exposes one constant int ID that callers pass to look up the icon mipmap.
 */
package com.norrarix.message;

public final class R$mipmap {
    public static final int icon = 0x7f0e002f;
}
