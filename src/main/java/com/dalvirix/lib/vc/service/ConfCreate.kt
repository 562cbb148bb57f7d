package com.dalvirix.lib.vc.service

/**
 * 创建电话类
 */
data class ConfCreate(
    val meetingId: String,
    val roomId: Int,
    val code: String?,
)
