/*
 * Describes the custom XML attributes of the calendar layout and the calendar view. Each int array
 * lists attribute identifiers in a fixed order, and each named int is a position into one of those
 * arrays. Code reads attributes by passing an array to a styled-attribute lookup and then indexing
 * the result with the matching position constant. An array and its position constants must
 * therefore stay in step.
 */
package com.haibin.calendarview;

/**
 * Each name is the owning array's name plus the attribute's name, so a new attribute needs both an
 * array entry and a matching position constant.
 */
public final class R$styleable {
    /**
     * Positions 0 to 3 index the four-element CalendarLayout array; for example gesture_mode is 3,
     * so it reads the fourth entry, 2130969073.
     */
    public static final int CalendarLayout_calendar_content_view_id = 0;
    public static final int CalendarLayout_calendar_show_mode = 1;
    public static final int CalendarLayout_default_status = 2;
    public static final int CalendarLayout_gesture_mode = 3;
    /**
     * CalendarView positions restart at 0 and run to 59, matching the sixty entries of the
     * CalendarView array; the prefix tells which array a position belongs to, since both sets use
     * small numbers.
     */
    public static final int CalendarView_calendar_height = 0;
    public static final int CalendarView_calendar_match_parent = 1;
    public static final int CalendarView_calendar_padding = 2;
    public static final int CalendarView_current_day_lunar_text_color = 3;
    public static final int CalendarView_current_day_text_color = 4;
    public static final int CalendarView_current_month_lunar_text_color = 5;
    public static final int CalendarView_current_month_text_color = 6;
    public static final int CalendarView_day_text_size = 7;
    public static final int CalendarView_lunar_text_size = 8;
    public static final int CalendarView_max_multi_select_size = 9;
    public static final int CalendarView_max_select_range = 10;
    public static final int CalendarView_max_year = 11;
    public static final int CalendarView_max_year_day = 12;
    public static final int CalendarView_max_year_month = 13;
    public static final int CalendarView_min_select_range = 14;
    public static final int CalendarView_min_year = 15;
    public static final int CalendarView_min_year_day = 16;
    public static final int CalendarView_min_year_month = 17;
    public static final int CalendarView_month_view = 18;
    public static final int CalendarView_month_view_auto_select_day = 19;
    public static final int CalendarView_month_view_scrollable = 20;
    public static final int CalendarView_month_view_show_mode = 21;
    public static final int CalendarView_other_month_lunar_text_color = 22;
    public static final int CalendarView_other_month_text_color = 23;
    public static final int CalendarView_scheme_lunar_text_color = 24;
    /**
     * No constant here names position 25, so scheme_text maps to 26, the twenty-seventh entry, and
     * the entry at 25 has no name in this class.
     */
    public static final int CalendarView_scheme_text = 26;
    public static final int CalendarView_scheme_text_color = 27;
    public static final int CalendarView_scheme_theme_color = 28;
    public static final int CalendarView_select_mode = 29;
    public static final int CalendarView_selected_lunar_text_color = 30;
    public static final int CalendarView_selected_text_color = 31;
    public static final int CalendarView_selected_theme_color = 32;
    public static final int CalendarView_week_background = 33;
    public static final int CalendarView_week_bar_height = 34;
    public static final int CalendarView_week_bar_view = 35;
    public static final int CalendarView_week_line_background = 36;
    public static final int CalendarView_week_line_margin = 37;
    public static final int CalendarView_week_start_with = 38;
    public static final int CalendarView_week_text_color = 39;
    public static final int CalendarView_week_text_size = 40;
    public static final int CalendarView_week_view = 41;
    public static final int CalendarView_week_view_scrollable = 42;
    public static final int CalendarView_year_view = 43;
    public static final int CalendarView_year_view_background = 44;
    public static final int CalendarView_year_view_current_day_text_color = 45;
    public static final int CalendarView_year_view_day_text_color = 46;
    public static final int CalendarView_year_view_day_text_size = 47;
    public static final int CalendarView_year_view_month_height = 48;
    public static final int CalendarView_year_view_month_margin_bottom = 49;
    public static final int CalendarView_year_view_month_margin_top = 50;
    public static final int CalendarView_year_view_month_text_color = 51;
    public static final int CalendarView_year_view_month_text_size = 52;
    public static final int CalendarView_year_view_padding = 53;
    public static final int CalendarView_year_view_scheme_color = 54;
    public static final int CalendarView_year_view_scrollable = 55;
    public static final int CalendarView_year_view_select_text_color = 56;
    public static final int CalendarView_year_view_week_height = 57;
    public static final int CalendarView_year_view_week_text_color = 58;
    public static final int CalendarView_year_view_week_text_size = 59;
    /**
     * The order of entries fixes each position: swapping two entries would make the index
     * constants above read the wrong attribute; entries are listed in ascending order.
     */
    public static final int[] CalendarLayout = new int[]{2130968707, 2130968711, 2130968942, 2130969073};
    /**
     * Sixty entries; max_year is 11, so it reads the twelfth entry, 2130969326, and
     * year_view_week_text_size at 59 reads the last, 2130969970.
     */
    public static final int[] CalendarView = new int[]{2130968708, 2130968709, 2130968710, 2130968914, 2130968915, 2130968916, 2130968917, 2130968938, 2130969284, 2130969323, 2130969325, 2130969326, 2130969327, 2130969328, 2130969336, 2130969337, 2130969338, 2130969339, 2130969346, 2130969347, 2130969348, 2130969349, 2130969404, 2130969405, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969573, 2130969578, 2130969579, 2130969580, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970};
}
