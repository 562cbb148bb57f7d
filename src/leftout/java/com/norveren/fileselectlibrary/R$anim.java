/*
 * Holds integer identifiers for this library's three slide animation resources.
 */
package com.norveren.fileselectlibrary;

public final class R$anim {
    public static final int slide_no = 2130772046;
    public static final int slide_right_in = 2130772047;
    public static final int slide_right_out = 2130772048;
}
