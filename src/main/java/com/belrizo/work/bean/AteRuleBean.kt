/*
 * Holds one attendance group's rule: its name, schedule and period codes, place and wifi lists,
 * text fields and clock times. Gson reads the JSON key ateDateVOS into dutyClockList.
 */
package com.belrizo.work.bean

import com.google.gson.annotations.SerializedName
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.bean.WifiBean

/**
 * When built in Kotlin code, only ateSchedule, period and dutyClockList may be left out; they
 * default to 0, 0 and an empty list.
 */
data class AteRuleBean(
    val ateGroupName: String,
    //后台调整类型   0-节假日跟默认排班混合模式排班，1-固定班次，2-排班周期，3-大小周
    val ateSchedule:  Int = 0,
    //考勤周期， 1周 2月 3年
    val period:Int=0,
    val attendance: String,
    val scope: Int,
    val scopeList: List<AttendanceLocationBean>,
    val wifiList: List<WifiBean>,
    val content: String,
    val earlyClock: String,
    val lateClock: String,
    //后台班次列表 考勤组为大小周和周期使用
    @SerializedName("ateDateVOS")
    val dutyClockList: List<DutyClockRule> = ArrayList()
)
