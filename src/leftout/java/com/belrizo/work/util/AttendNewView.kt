package com.belrizo.work.util

import com.norrarix.ddbeslibrary.utils.XUtil
import com.miravia.lib.cachedweb.LogUtil.showLog
import java.text.SimpleDateFormat
import java.util.Calendar

/**获取上班时的打卡状态*/
fun getUpPunchState(attendDate: String,early: String, clock: String, time: Long): Int {
    // 1正常 2迟到
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    //打卡时间
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    val clockDate = Calendar.getInstance()
    // clock is HH:mm, and appending :00 yields full seconds, parsed in the default time zone.
    clockDate.time = format.parse("$attendDate $clock:00")
    val clockTimeStr = XUtil.turnToTimeStr(clockDate.timeInMillis)
    val punchTimeStr = XUtil.turnToTimeStr(time)
    showLog("上班时间为：$clockTimeStr ，打卡时间为 $punchTimeStr")
    // A punch exactly at clock time is normal (1); any later is late (2).
    return if (!calendar.after(clockDate)) 1
    else 2
}

/**获取下班时的打卡状态*/
fun getDownPunchState(attendDate: String, early: String, clock: String, time: Long, clockPre: Int): Int {
    // 1正常 3早退
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    //打卡时间
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    //下班时间点
    val clockDate = Calendar.getInstance()
    clockDate.time = format.parse("$attendDate $clock:00")
    //跨夜班
    if (clockPre == 2) clockDate.set(Calendar.DAY_OF_YEAR, clockDate.get(Calendar.DAY_OF_YEAR) + 1)
    val clockTimeStr = XUtil.turnToTimeStr(clockDate.timeInMillis)
    val punchTimeStr = XUtil.turnToTimeStr(calendar.timeInMillis)
    showLog("下班时间为：$clockTimeStr ，打卡时间为 $punchTimeStr")
    // Only punches strictly before end time count as early (3).
    return if (calendar.before(clockDate)) 3
    else 1
}
