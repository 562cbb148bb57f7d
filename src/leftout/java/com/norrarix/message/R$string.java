/*
 * Exposes one constant int ID that callers pass to look up the notice_detail_title string.
 */
package com.norrarix.message;

public final class R$string {
    public static final int notice_detail_title = 0x7f1100df;
}
