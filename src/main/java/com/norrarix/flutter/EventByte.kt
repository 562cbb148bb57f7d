package com.norrarix.flutter

import okio.ByteString

/*
用来刷新会议内文件等的
 */
data class EventByte(val status: ByteString?)
