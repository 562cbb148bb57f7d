/*
 * Holds the integer identifier of the single color resource, white.
 */
package com.norveren.fileselectlibrary;

public final class R$color {
    public static final int white = 2131100169;
}
