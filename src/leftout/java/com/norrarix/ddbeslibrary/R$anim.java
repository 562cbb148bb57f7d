/*
 * Holds integer IDs for animation resources; code passes them to resource-loading calls rather
 * than using the numbers as data.
 */
package com.norrarix.ddbeslibrary;

public final class R$anim {
    public static int loading_anim = 2130772020;
    public static int pickerview_slide_in_bottom = 2130772034;
    public static int pickerview_slide_out_bottom = 2130772035;
}
