/*
 * Holds one Int target, defaulting to 0, compared by value.
 */
package com.belrizo.work.view.attend.manage.outclock.first_department

data class EventSelectDepartmentQuit(
    val target: Int = 0
)
