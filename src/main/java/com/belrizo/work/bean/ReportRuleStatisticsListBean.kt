package com.belrizo.work.bean

/**
 * 工作汇报规则列表bean
 */
data class ReportRuleStatisticsListBean(
    val joinStatisticsBySelf: List<ReportStatisticsListBean>?,//我参与的汇总列表
    val createStatisticsBySelf: List<ReportStatisticsListBean>?,//我创建的汇总列表
)
