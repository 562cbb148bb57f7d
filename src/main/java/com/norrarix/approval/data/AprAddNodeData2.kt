/*
 * Carries request fields for changing an approval node's approvers: the original approver in
 * assigneeId gives way to one or more ids in assignees, scoped to the organization in
 * organizationId.
 */
package com.norrarix.approval.data

import java.util.ArrayList

data class AprAddNodeData2(
    val approveId: String,
    val approveAssigneeId: String,
    val approveOldAssigneeId: String,
    val assigneeId: String,
    val assignees: ArrayList<String>,
    val deptId: String,
    val organizationId: String,
    val isOuter: Int
)
//请求参数approveId审批id
//approveAssigneeId当前要审批的节点id
//approveOldAssigneeId当前要审批的节点id
//assigneeId审批人id（原审批人）
//assignees审批人id（新审批人，支持多个）
//organizationId需要操作的组织id（顶级部门id）
