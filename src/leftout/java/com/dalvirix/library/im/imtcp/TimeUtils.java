/*
 * Formats a timestamp for display, showing less of the date the closer it lies to now in the
 * default calendar; the millis and the chosen pattern go to XUtil.turnToTimeStr.
 */
package com.dalvirix.library.im.imtcp;

import com.norrarix.ddbeslibrary.utils.XUtil;

import java.util.Calendar;

public final class TimeUtils {

    public static final TimeUtils INSTANCE = new TimeUtils();

    private TimeUtils() {
    }

    public final String getTime2(long millis) {

        int year;
        int day;
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

        // Today's year and day must be read before this call, because the same Calendar is reused
        // for the given millis.
        calendar.setTimeInMillis(millis);

        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_YEAR);

        // Example: a timestamp from an earlier year gets the full date; same year at day 40 while
        // today is day 41 gives "MM-dd HH:mm"; day 41 itself gives "HH:mm".
        if (year < currentYear) {
            return XUtil.INSTANCE.turnToTimeStr(millis, "yyyy-MM-dd HH:mm");
        } else {
            //闰年有366天
            if (day < currentDay) {
                return XUtil.INSTANCE.turnToTimeStr(millis, "MM-dd HH:mm");
            } else {
                return XUtil.INSTANCE.turnToTimeStr(millis, "HH:mm");
            }
        }
    }

}
