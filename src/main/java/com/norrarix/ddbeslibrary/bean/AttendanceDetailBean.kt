/*
 * Groups one attendance setup's scalar settings with lists of related department, member, place,
 * wifi, holiday and clock beans, and has no behavior of its own.
 */
package com.norrarix.ddbeslibrary.bean

/**
 * Every property is a var and must be supplied at construction; only ateOutclockReviewList and
 * outClockReviewInfoList may be null. Because this is a data class, copy() is shallow, so a copy
 * shares its lists with the original.
 */
data class AttendanceDetailBean(
        var ateId:String,
        var ateSchedule: Int,
        var clockDateStatus: String,
        var content: String,
        var ateDept: MutableList<AttendanceDepBean>,
        var ateGroupName:String,
        var ateHolidaySelves: MutableList<AteHolidaySelf>,
        var ateMember: MutableList<AttendanceMemberBean>,
        var atePlace: MutableList<AttendanceLocationBean>,
        var ateWifi: MutableList<WifiBean>,
        var companyId:String,
        var deptIsNull: Boolean,
        var dutyClock: MutableList<AteClockBean>,
        var early: String,
        var late: String,
        var earlyClock: String,
        var lateClock: String,
        var earlyPre: Int,
        var isOpenHoliday: Int,
        var isOutClock: Int,
        var isRmd: Int,
        var latePre: Int,
        var memberIsNull: Boolean,
        var rmdTime: Int,
        var scope: Int,
        var needPicture: Int,
        var needOutclockAck: Int,
        var ateOutclockReviewList: MutableList<AttendApproverReq>?,
        var outClockReviewInfoList: ArrayList<AttendApprover>?
)
