/*
 * Integer identifiers for the calendar view and week bar layouts, passed to layout inflation.
 */
package com.haibin.calendarview;

public final class R$layout {
    public static final int cv_layout_calendar_view = 2131493126;
    public static final int cv_week_bar = 2131493127;
}
