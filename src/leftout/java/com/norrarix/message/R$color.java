/*
 * Holds a single named int color value that other classes read statically by name.
 */
package com.norrarix.message;

public final class R$color {
    public static int gray = 2131099872;
}
