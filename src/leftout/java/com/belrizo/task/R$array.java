/*
 * Holds Android array resource IDs for the six *_file_suffix arrays as compile-time int constants,
 * which Java copies into every class that reads them.
 */
package com.belrizo.task;

public final class R$array {
    public static final int rc_excel_file_suffix = 2130903049;
    public static final int rc_image_file_suffix = 2130903051;
    public static final int rc_pdf_file_suffix = 2130903052;
    public static final int rc_ppt_file_suffix = 2130903053;
    public static final int rc_text_file_suffix = 2130903056;
    public static final int rc_word_file_suffix = 2130903059;
}
