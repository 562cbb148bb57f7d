package com.norrarix.flutter

/*
清除flutter缓存
 */
class EventClearFlutterCache
