/*
 * Serializable command list sent by one user to another within a meeting.
 */
package com.dravotia.rtcmeeting.bean

import java.io.Serializable

data class RtcCommandResp(
    private val meetingId: String,//房间id
    val userId: String?,//指令接受者
    val senderId: String,//发送者/主持人
    val data: List<Command>,
) : Serializable
