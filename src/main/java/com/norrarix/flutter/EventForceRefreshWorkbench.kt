package com.norrarix.flutter

/**
 * 用来刷新 刷新工作台
 */
data class EventForceRefreshWorkbench(private val id: String? = "")
