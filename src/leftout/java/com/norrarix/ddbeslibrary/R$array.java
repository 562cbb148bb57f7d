/*
 * Holds IDs of array resources; each is resolved with the Resources getter that matches the
 * array's element type and is never read as data itself.
 */
package com.norrarix.ddbeslibrary;

public final class R$array {
    public static int rc_excel_file_suffix = 2130903050;
    public static int rc_pdf_file_suffix = 2130903053;
    public static int rc_ppt_file_suffix = 2130903054;
    public static int rc_text_file_suffix = 2130903057;
    public static int rc_word_file_suffix = 2130903060;
}
