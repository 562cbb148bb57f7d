package com.belrizo.work.bean

/**
 * Every field except type has a default, so type must always be passed.
 */
data class WatchReportContentBean(
    val required: Double = 0.0,
    val title: String = "",
    val prompt: String = "",
    val type: Int
)
