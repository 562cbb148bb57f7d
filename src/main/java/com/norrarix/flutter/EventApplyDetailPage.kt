package com.norrarix.flutter

/**
 * flutter申请详情页面
 */
data class EventApplyDetailPage(val recordId: String = "", val companyId: String = "", val type: Int = 0)
