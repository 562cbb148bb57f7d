package com.norrarix.flutter

/**
 * 用来关闭H5
 */
data class EventCloseWeb(private val appChatId: String? = "")
