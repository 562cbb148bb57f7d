/*
 * Holds one integer raw resource id as a public static field.
 */
package com.norrarix.library.im;

public final class R$raw {
    public static int wx_vc_come = 2131886082;
}
