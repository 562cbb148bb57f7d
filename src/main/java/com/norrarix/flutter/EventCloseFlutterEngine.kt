package com.norrarix.flutter

/**
 * 用来FLutter销毁缓存
 */
data class EventCloseFlutterEngine(val name: String? = "")
