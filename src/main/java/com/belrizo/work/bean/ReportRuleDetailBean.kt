package com.belrizo.work.bean

import java.io.Serializable

/**
 * Serializable, so each ReportStatisticsListUserBean in users must be serializable too; omitting
 * advance requires passing remind by name.
 */
data class ReportRuleDetailBean(
    val companyId: String,//公司id
    val end: String,//结束时间
    val endDay: String,//预计结束时间
    val holiday: Int,//是否忽略法定节假日
    val modelId: String,//模板id
    val period: Int,//填写周期
    val pre: Int,//是否允许提前填写
    val start: String,//开始
    val startDay: String,//预计开始时间
    val users: List<ReportStatisticsListUserBean>,//人员
    val week: String,//每周的星期
    val ruleName: String,//规则名称
    val advance: Int = 1,//是否允许提前填写
    val remind: Int,//填写提醒
):Serializable
