/*
 * Holds style and theme resource IDs, applied where Android calls take a style or theme ID, for
 * example a Dialog constructor's themeResId, and read as plain ints at runtime.
 */
package com.norrarix.ddbeslibrary;

public final class R$style {
    public static int CenterDialog = 2132017452;
    public static int base_myDialog1 = 2132018385;
    public static int custom_dialog2 = 2132018387;
    public static int dialog_transparent = 2132018391;
    public static int my_dialog = 2132018397;
    public static int picker_view_scale_anim = 2132018398;
    public static int picture_default_style = 2132018401;
    public static int pop_anim_style = 2132018403;
}
