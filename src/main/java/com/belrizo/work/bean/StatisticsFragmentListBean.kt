/*
 * Groups a list of report statistics entries under a mutable name.
 */
package com.belrizo.work.bean

data class StatisticsFragmentListBean(
    var name: String,
    val list: List<ReportStatisticsListBean>
)
