package com.belrizo.work.bean

import com.google.gson.annotations.SerializedName
import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.bean.WifiBean

/**
 * @center: 组织者考勤组详情Bean
 */
data class AteGroupDetailBean(
    val ateId:                  String,
    val ateGroupName:           String,
    val ateSchedule:            Int,
    val dutyClock:              ArrayList<DutyClock>,
    @SerializedName("cycleVO")
    val ateCycle:               AteScheduleCycleResult? = null,
    val ateRuleDefaults:        ArrayList<AteRuleDefault>,
    val ateHolidaySelves:       ArrayList<AteHolidaySelf>,
    val isOpenHoliday:          Int,
    val atePlace:               ArrayList<AttendanceLocationBean>,
    val scope:                  Int,
    val ateWifi:                ArrayList<WifiBean>,
    val ateMember:              ArrayList<AteMember>,
    val ateDept:                ArrayList<AteDeptResultBean>,
    val memberCount:            Int,
    val version:                Int
){
    /**
     * Builds the edit info for this group. Duty clocks shrink to their ids, rule defaults to id
     * and status, and departments to deptId and parentId. The holiday, member, place and wifi
     * lists are passed as the same instances. A null cycle stays null.
     */
    fun turnToInfo(companyId: String): AttendOrderGroupInfo {
        // Arguments are positional, so their order must match the constructor. The last two are
        // true when the department or member list is empty.
        return AttendOrderGroupInfo(
                companyId,
                ateGroupName,
                ArrayList(dutyClock.map { it.id }),
                isOpenHoliday,
                ArrayList(ateRuleDefaults.map { AteDayConfig(it.id, it.status) }),
                ArrayList(ateDept.map { AteDeptBean(deptId = it.deptId, parentId = it.deptParentId) }),
                ateHolidaySelves,
                ateMember,
                scope,
                atePlace,
                ateWifi,
                ateSchedule,
                ateCycle?.turnInfo(),
                ateId,
                ateDept.isEmpty(),
                ateMember.isEmpty()
                )
    }
}
