/*
 * Holds one group call's room, creator, timing, job ids and members.
 */
package com.dalvirix.lib.vc.service

/**
 * Only groupId may be null or omitted, defaulting to empty.
 */
data class GroupCallDetail(
    val id: String,
    val groupId: String? = "",
    val roomId: Int,
    val type: String,
    val createUserId: String,
    val createTime: Long,
    val jobId: String,
    val endJobId: String,
    val duration: String,
    val meetingMember: List<Member>,
    val members: String,
    val status: String
)
