package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

/**
 * 描述: 消息发送结果 成功失败的bean
 */
data class MsgFailBean(
    var msgId: String = "",
    var cmdId: String = "",
    var failType: Int = 0,//0成功  1失败
    var sendTime: Long = 0,//发送消息的时间 时间戳
    var userId: String = "",//用户id 用来校验当前用户
    var sessionId: String = ""//消息id uuid
) : Serializable
