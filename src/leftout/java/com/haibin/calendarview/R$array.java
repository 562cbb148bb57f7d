/*
 * Maps named array resources, such as lunar, festival, solar-term and weekday string lists, to
 * fixed integer identifiers that calendar code hands to resource lookups.
 */
package com.haibin.calendarview;

public final class R$array {
    /**
     * Each value is opaque: only its match with the app's resource table matters, not its size.
     */
    public static final int branch_string_array = 2130903041;
    public static final int lunar_first_of_month = 2130903042;
    public static final int lunar_str = 2130903043;
    public static final int month_string_array = 2130903044;
    public static final int solar_festival = 2130903063;
    public static final int solar_term = 2130903064;
    public static final int special_festivals = 2130903065;
    public static final int tradition_festival = 2130903066;
    public static final int trunk_string_array = 2130903068;
    public static final int week_string_array = 2130903069;
    public static final int year_view_week_string_array = 2130903070;
}
