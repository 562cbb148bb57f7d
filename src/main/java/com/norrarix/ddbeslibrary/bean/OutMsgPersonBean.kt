package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * 外部消息中枢发消息的人的信息
 */
data class OutMsgPersonBean(
        var userId: String,
        var relation: Boolean,
        var name: String = "",
        var avator: String = "",
        var sessionType: Int = 1,
        var sessionId: String = "") : Serializable
