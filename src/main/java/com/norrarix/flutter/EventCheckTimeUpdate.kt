package com.norrarix.flutter

/**
 * 用来刷新重置打卡
 */
data class EventCheckTimeUpdate(private val id: String? = "")
