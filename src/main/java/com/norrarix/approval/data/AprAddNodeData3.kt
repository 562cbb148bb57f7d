/*
 * Bundles approval, assignee, department and organization identifiers with two integer fields into
 * one value object.
 */
package com.norrarix.approval.data

/**
 * assignees is a mutable ArrayList, unlike the read-only assigneeId list.
 */
data class AprAddNodeData3(
    val approveId: String,
    val approveAssigneeId: List<String>,
    val approveOldAssigneeId: String,
    val assigneeId: List<String>,
    val assignees: ArrayList<String>,
    val deptId: String,
    val organizationId: String,
    val isOuter: Int,
    val location: Int,
)
