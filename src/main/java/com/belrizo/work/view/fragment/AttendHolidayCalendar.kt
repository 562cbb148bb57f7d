/*
 * Converts the holiday list with AttendanceUtil2.getMap and passes the resulting map to the
 * fragment's calendar view.
 */
package com.belrizo.work.view.fragment

import com.norrarix.ddbeslibrary.bean.AttendanceHolidayBean
import com.belrizo.work.util.AttendanceUtil2

class AttendHolidayCalendar(private val fragment: AttendFragment) : (List<AttendanceHolidayBean>) -> Unit {
    override fun invoke(resInfo: List<AttendanceHolidayBean>) {
        fragment.calendarView.setCalenderData(AttendanceUtil2.getMap(resInfo))
    }
}
