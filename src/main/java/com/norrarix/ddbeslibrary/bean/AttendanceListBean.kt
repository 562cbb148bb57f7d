/*
 * Pairs a list of attendance groups with a separately supplied count.
 */
package com.norrarix.ddbeslibrary.bean

data class AttendanceListBean(val ateGroupList: List<AttendanceSetBean>, val count: Int)
