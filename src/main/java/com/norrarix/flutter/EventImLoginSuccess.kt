package com.norrarix.flutter

/**
 * 用来更改The IM TOP呈现
 */
class EventImLoginSuccess
