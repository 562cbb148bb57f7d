package com.belrizo.work.bean

/**
 * Every field is required; a template with no widgets needs an empty widgetList, not null.
 */
data class ReportWriteModelBean(
    val modelId: String,//模板id
    val modelLogo: String,//模板logo
    val modelName: String,//模板名称
    val modelType: String,//模板类型
    val widgetList: List<ReportWriteModelDetailWidget>//控件内容
)
