/*
 * Holds one Android array resource identifier as a compile-time int constant, used to read that
 * array from the resources.
 */
package com.norrarix.approval;

public final class R$array {
    public static final int rc_image_file_suffix = 2130903051;
}
