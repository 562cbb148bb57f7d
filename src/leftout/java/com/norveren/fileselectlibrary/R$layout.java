/*
 * Integer identifiers for the activity, fragment and file-item layout resources.
 */
package com.norveren.fileselectlibrary;

public final class R$layout {
    public static final int activity_file_picker = 2131492966;
    public static final int fragment_file_picker = 2131493252;
    public static final int item_file = 2131493384;
}
