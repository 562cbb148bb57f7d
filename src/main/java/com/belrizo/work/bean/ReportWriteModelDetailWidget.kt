/*
 * Carries one widget of a report write model: its title, prompt, ordering and codes.
 */
package com.belrizo.work.bean

data class ReportWriteModelDetailWidget(
    val createTime: String,
    val modelId: String,
    val prompt: String,
    val required: String,
    val sort: Int,
    val status: Int,
    val title: String,
    val type: Int,
    val widgetId: String
)
