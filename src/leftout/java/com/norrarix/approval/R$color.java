/*
 * Maps color resource names to Android resource identifiers stored as public static final int
 * constants. Callers read a field, such as R$color.white, and pass the int to a resource lookup to
 * get the color. The number itself is an identifier, not a color value.
 */
package com.norrarix.approval;

public final class R$color {
    public static final int c_5290ED = 2131099713;
    public static final int c_8BC039 = 2131099715;
    public static final int c_F3695B = 2131099719;
    /**
     * The four c_apr_ constants take the consecutive values 2131099721 to 2131099724 only because
     * the fields are ordered by name. Compare them only by field and never treat the run as
     * meaningful.
     */
    public static final int c_apr_finish = 2131099721;
    public static final int c_apr_over = 2131099722;
    public static final int c_apr_process = 2131099723;
    public static final int c_apr_success = 2131099724;
    public static final int c_ff9a9a9a = 2131099733;
    public static final int color1E87F0 = 2131099750;
    public static final int color999999 = 2131099759;
    public static final int colorAccent = 2131099761;
    public static final int colorBDBDBD = 2131099762;
    public static final int colorFF323232 = 2131099771;
    public static final int colorFF333333 = 2131099773;
    public static final int main_blue = 2131099932;
    public static final int white = 2131100169;
}
