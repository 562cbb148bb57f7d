package com.dalvirix.lib.vc.service

/**
 * createTime is a Long while startTime and duration are Strings; members is a string beside the
 * typed meetingMember list.
 */
data class ConfDetail(
    val id: String,//会议id
    val title: String,//会议名称
    val type: String,//会议类型
    val createUserId: String,//创建者id
    val createTime: Long,//创建时间
    val startTime: String,//开始时间
    val duration: String,//时长
    val companyId: String,//公司id
    val members: String,//成员列表
    val meetingMember: List<Member>,//成员列表
    val roomId: Int,//房间id
    val status: String,//状态


)
