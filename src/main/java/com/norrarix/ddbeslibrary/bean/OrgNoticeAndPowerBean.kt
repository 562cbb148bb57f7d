/*
 * Pairs a permission id with a notice whose text alone can be reassigned.
 */
package com.norrarix.ddbeslibrary.bean

data class OrgNoticeAndPowerBean(
    // 权限id
    val power: String,
    // 公告id
    val noticeId: String,
    // 公告内容
    var notice: String
)
