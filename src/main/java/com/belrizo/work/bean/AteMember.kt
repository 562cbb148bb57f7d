package com.belrizo.work.bean

import java.io.Serializable

/**
 * 考勤组打卡员工：按用户id记录
 */
data class AteMember(
    var userId: String = ""
) : Serializable
