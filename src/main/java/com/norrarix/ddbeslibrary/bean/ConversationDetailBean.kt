/*
 * Carries the details of one meeting, including its members and timing.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Java-serializable; code may be null, and type is the only reassignable field.
 */
data class ConversationDetailBean(
    val companyId: String,
    val code: String?,
    val roomId: Int,
    val createTime: Long,
    val createUserId: String,
    val desc: String,
    val duration: String,
    val endTime: Long,
    val id: String,
    val meetingMember: List<MeetingMember>,
    val members: String,
    val startTime: String,
    val status: String,
    var type: String,
    val title: String

) : Serializable
