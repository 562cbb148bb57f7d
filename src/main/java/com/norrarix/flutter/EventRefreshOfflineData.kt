package com.norrarix.flutter

/**
 * 重新拉取离线会话数据
 */
data class EventRefreshOfflineData(val type: Int = 0)
