/*
 * Groups location, wifi, clock time, rule flag and picture fields into one data class, with a
 * default for every field.
 */
package com.belrizo.work.util

/**
 * As a data class, equals and copy cover every field listed here. isNote, isUpdate, index and
 * needPicture are val, so changing one needs copy. address and wifiName start from the first
 * element of NON_ADDR and NON_WIFI.
 */
data class SupportData(
    var address : String = AttendanceUtil2.NON_ADDR[0],
    var locationState : Int = -2,
    var wifiName : String = AttendanceUtil2.NON_WIFI[0],
    var wifiState : Int = -2,
    var attendStatus : Int = 0,
    var note: String = "",
    val isNote : Boolean = false,
    val isUpdate : Boolean = false,
    val index : Int = -1,
    // 当前本地时间
    var time : String = "",
    var localServerTime : Long = 0L,
    // 当前服务器时间
    var clockDate : String = "",
    var earlyClock : String = "",
    var lateClock : String = "",

    var isFreeze: Boolean = false,
    // 服务器时间获取按钮显示
    var serverTime: String = "",
    // true表示需要wifi
    var isNeedWifi: Boolean = false,
    // true表示需要定位
    var isNeedLocation: Boolean = false,
    // 是否是工作日
    var isWorkDay: Boolean = true,

    var isRefresh: Boolean = false,
    val needPicture: Int = 0,
    var pictureFileId: String = "",
    // 迟到/早退时用户已填写说明
    var isManuallyLate: Boolean = false
)
