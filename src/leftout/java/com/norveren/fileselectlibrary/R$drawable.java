/*
 * Holds integer identifiers for seven icon drawables; being static final ints with constant
 * initializers, Java inlines each value where it is used.
 */
package com.norveren.fileselectlibrary;

public final class R$drawable {
    public static final int ic_dir = 2131231102;
    public static final int ic_other = 2131231173;
    public static final int ic_pdf = 2131231175;
    public static final int ic_ppt = 2131231180;
    public static final int ic_txt = 2131231215;
    public static final int ic_word = 2131231231;
    public static final int icon_photo = 2131231483;
}
