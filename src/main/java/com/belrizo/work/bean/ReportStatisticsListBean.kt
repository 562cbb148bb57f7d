/*
 * Holds one report-statistics rule as an immutable value: its period and start/end bounds in
 * string and Long form, the submitter groups, the users it covers and its creator's details.
 */
package com.belrizo.work.bean

/**
 * Being a data class, equality and copy() use every property, including the users list; modelName,
 * prompt and reportStatus fall back to defaults when omitted.
 */
data class ReportStatisticsListBean(
    val end: String,
    val endDay: String,
    val modelId: String,
    val modelName: String = "工作汇报",
    val period: Int,//汇报时间周期设置
    val ruleName: String,
    val start: String,
    val startDay: String,
    val statisticsId: String,
    val users: List<ReportStatisticsListUserBean>,
    val week: String,
    val advance: Int,
    val remind: Int,
    val holiday: Int,
    val pre: Int,//延迟提交
    val unSubmitter: String,
    val lateSubmitter: String,
    val normalSubmitter: String,
    val dateStamp: String,
    val startTime: Long,
    val endTime: Long,
    val prompt: String = "",
    val creator: String,
    val avatar: String,
    val userName: String,
    val reportStatus: Int = 0//是否过期
)
