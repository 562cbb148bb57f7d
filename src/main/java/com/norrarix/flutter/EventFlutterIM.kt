package com.norrarix.flutter

/**
 * 把一条 IM 消息（Message 的 json）转给 flutter 端
 */
data class EventFlutterIM(val data: String)
