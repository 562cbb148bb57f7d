package com.belrizo.work.bean

/**
 * reportList is mutable, so entries can be added or removed in place.
 */
data class WatchReportListBean(
    val commentCount: Int,
    val reportList: MutableList<ReportContentBean>
)
