package com.belrizo.work.bean

/**
 * 新增或更新周期性排班
 */
data class AteScheduleCycle(
        val dutyClockIds: List<DutyClockId>,
        val name: String,   // 排班名称
        val period: Int     // 排班天数
)
