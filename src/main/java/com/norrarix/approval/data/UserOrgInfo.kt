package com.norrarix.approval.data

/**
 * 发起审批需要的映射
 */
data class UserOrgInfo(
    val deptId: String,
    val deptName: String,
    val managerId: String,
    val managerName: String
)
