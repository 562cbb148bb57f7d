/*
 * A reduced callback set with only department selection and attendance-rule navigation.
 */
package com.belrizo.work.view

interface OnReportCallbackListener2{
    fun onSelectDept(oldSelect: SelectDeptData)
    fun onAttendRule(data: ToAttendRule)
}
