package com.norrarix.ddbeslibrary.bean

/**
 * 考勤首页是否还在
 */
data class AttenHomeBean(
    var groupStatus: Int,//1非类示范，0，示范班组
    var ateId: String,
    var currentTime: String,
    var deptName: String,
    var groupName: String,
    var scope: Int,
    var earlyClock: String,
    var lateClock: String,
    val ateSchedule: Int,
    var status: Int,//1为有考勤权限
    var recordList: List<RecordBean>,
    var wifiList: List<WifiBean>,
    var scopeList: List<ScopeBean>,
    var clockDate: String,
    var needPicture: Int,
    var reviewAuth: Boolean = false//是不是可以审核考勤
)
