package com.norrarix.flutter

/**
 * 把已转成 map 的 IM 数据同步给 flutter 端
 */
data class EventSyncFlutter(val data: Map<String, Any>)
