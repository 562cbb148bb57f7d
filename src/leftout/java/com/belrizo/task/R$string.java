/*
 * Holds one Android string resource ID, title_program, as a compile-time int constant.
 */
package com.belrizo.task;

public final class R$string {
    public static final int title_program = 2131820918;
}
