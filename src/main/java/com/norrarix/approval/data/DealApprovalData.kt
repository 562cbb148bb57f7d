/*
 * Groups eight immutable values into one record, with opinion held as a Boolean; equality compares
 * every field.
 */
package com.norrarix.approval.data

data class DealApprovalData(
    val approveAssigneeId: String,
    val organizationId: String,
    val approveId: String,
    val deployId: String,
    val deptId: String,
    val opinion: Boolean,
    val taskId: String,
    val content: String
)
