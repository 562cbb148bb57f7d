/*
 * Holds the full settings of one attendance group in a single mutable data class; every field has
 * a default, so a no-argument instance describes a new, empty group whose id is still 0.
 */
package com.belrizo.work.bean

import com.norrarix.ddbeslibrary.bean.AteHolidaySelf
import com.norrarix.ddbeslibrary.bean.AttendanceLocationBean
import com.norrarix.ddbeslibrary.bean.WifiBean

/**
 * The val lists can't be reassigned, but as ArrayLists they are filled and cleared in place;
 * deptIsNull and memberIsNull start true like the empty lists and are not derived from them here.
 */
data class AttendOrderGroupInfo(
    var companyId: String = "",//公司id
    var ateGroupName: String = "",//考勤组名称
    val dutyClockIds: ArrayList<String> = arrayListOf(),//生效的考勤规则列表
    var isOpenHoliday: Int = 0,//是否打开自定义休假
    val ateRuleDefaultDTOS: ArrayList<AteDayConfig> = arrayListOf(),//工时设置
    var ateDept: ArrayList<AteDeptBean> = arrayListOf(),//考勤负责部门
    val ateHolidaySelves: ArrayList<AteHolidaySelf> = arrayListOf(),//类型表对应，自定义节假日
    val ateMember: ArrayList<AteMember> = arrayListOf(),//考勤打卡员工
    var scope: Int = 500,//考勤范围，单位：米
    val atePlace: ArrayList<AttendanceLocationBean> = arrayListOf(),//考勤打卡地址列表
    val ateWifi: ArrayList<WifiBean> = arrayListOf(),//wifi列表
    var ateSchedule: Int = 0,//考勤基础设置中考勤周期，自然周期：0、自定义周期：1，默认是自然周期
    var ateScheduleCycle: AteScheduleCycle? = null,//考勤周期，自定义周期时才有值，ateSchedule为1时返回考勤周期
    var ateId: String = "0",//考勤组id，新增为0
    var deptIsNull: Boolean = true,//部门是否为空
    var memberIsNull: Boolean = true//成员是否为空
)
