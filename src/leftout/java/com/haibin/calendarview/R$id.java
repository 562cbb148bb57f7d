/*
 * Integer view identifiers, including the month and week pagers, used to find children of the
 * calendar layout.
 */
package com.haibin.calendarview;

public final class R$id {
    public static final int frameContent = 2131297325;
    public static final int line = 2131297902;
    public static final int selectLayout = 2131298871;
    public static final int vp_month = 2131299927;
    public static final int vp_week = 2131299931;
}
