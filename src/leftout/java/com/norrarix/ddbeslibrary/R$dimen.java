/*
 * Holds a dimension resource ID, resolved with getDimension or getDimensionPixelSize.
 */
package com.norrarix.ddbeslibrary;

public final class R$dimen {
    public static int pickerview_textsize = 2131166357;
}
