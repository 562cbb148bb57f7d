/*
 * Carries one offline notice message; only noticeMsg has no default, so it must always be
 * supplied.
 */
package com.dalvirix.library.im.netutil.netbean

data class OffLineNoticeMsgBean (
    val appId: String = "",
    val msgId: String = "",
    val msgTime: Long = 0L,
    val noticeMsg: NoticeMessage,
    val receiver: String = "",
    val type: Int = 0
)
