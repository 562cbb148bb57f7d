/*
 * Integer identifiers of three string resources; the text itself lives in resource files.
 */
package com.norveren.fileselectlibrary;

public final class R$string {
    public static final int file_NotFoundPath = 2131820651;
    public static final int file_Outlength = 2131820652;
    public static final int lfile_OutSize = 2131820706;
}
