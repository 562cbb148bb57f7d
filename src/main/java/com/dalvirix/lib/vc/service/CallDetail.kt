package com.dalvirix.lib.vc.service

/**
 * 通话详情
 */
data class CallDetail(
    val id: String,
    val roomId: Int,
    val type: String,
    val createUserId: String,
    val createTime: Long,
    val jobId: String,
    val endJobId: String,
    val duration: String,
    val meetingMember: List<Member>,
    val members: String,
    val status: String,
)
