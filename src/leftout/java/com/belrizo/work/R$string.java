/*
 * Names seven text resources by fixed int identifier; their values rise in listed order from
 * 0x7f110024 to 0x7f1100e1.
 */
package com.belrizo.work;

public final class R$string {
    public static final int attendance_check_title = 0x7f110024;
    public static final int attendance_setting_title = 0x7f110025;
    public static final int attendance_statistics_title = 0x7f110026;
    public static final int attendance_statistics_url = 0x7f110027;
    public static final int notice_create_title = 0x7f1100dd;
    public static final int notice_detail_title = 0x7f1100df;
    public static final int notice_list_title = 0x7f1100e1;
}
