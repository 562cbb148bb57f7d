/*
 * Holds one attendance date record with a mutable status; Serializable.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class AttendanceHolidayBean(val ateDate: Int = 0, val clockStatus: Int = 0, val date: String?, var status: Int) :
    Serializable
