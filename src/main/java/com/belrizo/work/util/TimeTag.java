/*
 * Holds a time as three strings: a mode, an hour and a minute. They are parsed from one text or
 * assigned through setters, and none of them is converted to a number or validated.
 */
package com.belrizo.work.util;

import com.norrarix.ddbeslibrary.utils.StringUtils;

/**
 * Description: 规则时间标签
 */
@Deprecated
public class TimeTag {
    private String timeModel;
    private String hour;
    private String minute;

    /**
     * @param time: 格式为 "时间模式 HH:mm"，以空格分隔
     */
    public TimeTag(String time) {
        // A null or blank text skips parsing and leaves all three fields null.
        if (StringUtils.Companion.isNotBlankAndEmpty(time)) {
            String[] split = time.split(" ");
            // The text must be "mode HH:mm": "X 09:30" gives mode "X", hour "09", minute "30". A
            // non-blank text lacking the space or the colon makes the indexing throw
            // ArrayIndexOutOfBoundsException.
            setTime(split[0], split[1].split(":")[0], split[1].split(":")[1]);
        }
    }

    public TimeTag() {
    }

    private void setTime(String timeModel, String hour, String minute) {
        this.timeModel = timeModel;
        this.hour = hour;
        this.minute = minute;
    }

    public String getTimeModel() {
        return timeModel;
    }

    public void setTimeModel(String timeModel) {
        this.timeModel = timeModel;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
