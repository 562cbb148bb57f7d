/*
 * Integer animation resource ids, exposed as public static fields for lookup by name.
 */
package com.norrarix.library.im;

public final class R$anim {
    public static int slide_no = 2130772054;
    public static int slide_right_in = 2130772055;
    public static int slide_right_out = 2130772056;
}
