package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * 所有登录用户 自己的考勤时间
 */

data class AteHolidaySelf (
    var ateDate: String,
    var status: Int
) :Serializable
