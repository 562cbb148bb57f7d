package com.dalvirix.lib.vc.service

/**
 * Unlike ConfDetail, has no createTime, duration or Member list; members and userIds stay strings.
 */
data class ConfEntity(
    val companyId: String,
    val id: String,
    val type: String,//会议类型
    val roomId: Int,//房间id
    val title: String,
    val createUserId: String,//创建人
    val startTime: String,//开始时间
    val members: String,//成员数组
    val status: String,//状态
    val userIds: String//成员列表
)
