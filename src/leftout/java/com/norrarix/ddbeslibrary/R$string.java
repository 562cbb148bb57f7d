/*
 * Holds string resource IDs; code gets text from them with getString or TextView.setText(int), and
 * turning the int itself into text shows digits, not the string.
 */
package com.norrarix.ddbeslibrary;

public final class R$string {
    public static int notice_create_success = 2131952069;
    public static int notice_create_title = 2131952070;
    public static int notice_detail = 2131952071;
    public static int notice_detail_title = 2131952072;
    public static int notice_edit_title = 2131952073;
    public static int notice_publish = 2131952077;
    /**
     * The pickerview_* IDs run consecutively from 2131952086 to 2131952093, following name order.
     */
    public static int pickerview_cancel = 2131952086;
    public static int pickerview_day = 2131952087;
    public static int pickerview_hours = 2131952088;
    public static int pickerview_minutes = 2131952089;
    public static int pickerview_month = 2131952090;
    public static int pickerview_seconds = 2131952091;
    public static int pickerview_submit = 2131952092;
    public static int pickerview_year = 2131952093;
}
