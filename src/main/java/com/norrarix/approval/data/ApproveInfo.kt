package com.norrarix.approval.data

/**
 * Flags such as duplicate, isPush, isRead and retrial are 0/1 Ints, not Booleans; status values
 * run 0 to 4.
 */
data class ApproveInfo(
    val approveId: String,//审批id
    val approveName: String,//审批名称
    val modelLogo: String,//审批logologo
    val approveType: Int,//审批类型 1、个人发起 2、其他人发起 4、审批支持
    val deployId: String,//审批模板id
    val duplicate: Int,//是否允许重复提交 0、不可以重复提交 1、可以重复提交
    val isPush: Int,//是否发起人可撤销 0、不能撤销 1、可撤销
    val isRead: Int,//是否已经已读 0、未读 1、已读
    val modelId: String,//审批模板id
    val taskId: String,//审批任务id
    val retrial: Int,//是否支持重新发起 0、不支持 1、支持重新发起
    val status: Int,//审批状态 0、已驳回 1、已批准 2、进行中 3、已取消 4、已转交
    val stteId: Int,
    val createTime: Long,//审批发起时间
    val nowVersion: Int,//钉钉审批新旧 1、新版审批 2、传统审批
    val version: Int,//版本号
    val outApprove: Int
)
