/*
 * Holds a schedule cycle with full DutyClock entries and converts it into the id-only
 * AteScheduleCycle form.
 */
package com.belrizo.work.bean

/**
 * 获取排班列表及排班内容
 */
data class AteScheduleCycleResult(
        val dutyClockIds: List<DutyClock>,
        val name: String,   // 排班名
        val period: Int // 周期
) {
    /**
     * Keeps only each entry's id, in list order.
     */
    fun turnInfo(): AteScheduleCycle {
        return AteScheduleCycle(
                dutyClockIds.map { DutyClockId(it.id) }.toList(),
                name,
                period
        )
    }
}
