package com.norrarix.flutter

/**
 * 团队（公司）信息变化后刷新 flutter 端的公司数据
 */
data class EventRefreshOrg(val type: Int = 0)
