/*
 * Immutable summary of an offline notice session; every field has a default, so a no-argument
 * instance can be built.
 */
package com.dalvirix.library.im.netutil.netbean

data class OffLineNoticeSessionBean (
    val count: Int = 0, //数量
    val data: String = "", //消息数据
    val msgContent: String = "", //消息显示内容
    val msgTime: Long = 0L,
    val tag: String = "", //标记
    val type: Int = 0
)
