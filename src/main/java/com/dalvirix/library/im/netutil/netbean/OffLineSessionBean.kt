/*
 * Offline session summary whose properties are all vars with defaults, so an empty instance can be
 * built and filled in field by field.
 */
package com.dalvirix.library.im.netutil.netbean

data class OffLineSessionBean (
    var appUid: String = "",
    var avatar: String = "",
    var msgContent: String = "",
    var msgCount: Int = 0,
    var msgId: String = "",
    var msgTime: Long = 0L,
    var nickname: String = "",
    var sessionId: String = "",
    var sessionType: Int = 0
)
