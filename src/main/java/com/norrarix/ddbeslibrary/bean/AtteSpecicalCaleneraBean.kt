package com.norrarix.ddbeslibrary.bean

/**
 * 打卡时间不正常的日历表
 */
data class AtteSpecicalCaleneraBean (
    var date:Int,
    var status:Int
)
