/*
 * Feeds loaded holiday beans into the fragment's calendar, first converting the list to a map with
 * AttendanceUtil2.getMap.
 */
package com.belrizo.work.view.fragment

import com.norrarix.ddbeslibrary.bean.AttendanceHolidayBean
import com.belrizo.work.util.AttendanceUtil2

class HolidayDataHandler(private val fragment: AttendFragment): (List<AttendanceHolidayBean>) -> Unit {
    override fun invoke(data: List<AttendanceHolidayBean>) {
        fragment.calendarView.setCalenderData(AttendanceUtil2.getMap(data))
    }
}
