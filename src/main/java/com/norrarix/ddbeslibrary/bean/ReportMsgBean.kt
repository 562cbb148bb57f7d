/*
 * Every field defaults to an empty string, and companyId alone is read-only.
 */
package com.norrarix.ddbeslibrary.bean

data class ReportMsgBean(
    var reportId: String = "",
    var reportContent: String = "",
    // 入口所属公司
    val companyId: String = "",
)
