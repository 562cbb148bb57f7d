/*
 * Holds the fields of a report invite message and gives it value equality over all twelve
 * constructor fields, private ones included. equals, hashCode and toString cover the same fields
 * in declared order, so two equal beans always hash alike.
 */
package com.norrarix.message.bean

class ReportInviteMsgBean(
    private val avatar: String,
    val end: String,
    val endDay: String,
    val holiday: Int,
    private val modelName: String,
    val period: Int,
    val pre: Int,
    val start: String,
    val startDay: String,
    private val userId: String,
    private val userName: String,
    val week: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportInviteMsgBean) return false

        // The private fields avatar, modelName, userId and userName cannot be read from outside,
        // yet they still decide equality.
        if (avatar != other.avatar) return false
        if (end != other.end) return false
        if (endDay != other.endDay) return false
        if (holiday != other.holiday) return false
        if (modelName != other.modelName) return false
        if (period != other.period) return false
        if (pre != other.pre) return false
        if (start != other.start) return false
        if (startDay != other.startDay) return false
        if (userId != other.userId) return false
        if (userName != other.userName) return false
        // List equality compares week element by element, so the same days in another order are
        // not equal.
        if (week != other.week) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, wrapping on Int overflow; for
        // example, hashes 1 and 2 for avatar and end give 31*1+2 = 33 before endDay is folded in.
        var result = avatar.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + endDay.hashCode()
        result = 31 * result + holiday.hashCode()
        result = 31 * result + modelName.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + pre.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + startDay.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + week.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportInviteMsgBean(avatar=$avatar, end=$end, endDay=$endDay, holiday=$holiday, modelName=$modelName, period=$period, pre=$pre, start=$start, startDay=$startDay, userId=$userId, userName=$userName, week=$week)"
    }

}
