/*
 * Declares seven callbacks a report page can raise, covering department and attendance-type
 * choices, rule viewing, page changes and date selections.
 */
package com.belrizo.work.view

interface OnReportCallbackListener{
    fun onSelectDept(oldSelect: SelectDeptData)
    fun onSelectAttendType(data: SelectTypeData)
    fun onAttendRule(data: ToAttendRule)
    fun onPageChange(pageData: PageTitle)
    fun onCalendarDate(date: String?)
    fun onLastSelectedDate(date: Long)
    fun onSelectMonthAndWeek(currentMonth: String,currentDay: String)
}
