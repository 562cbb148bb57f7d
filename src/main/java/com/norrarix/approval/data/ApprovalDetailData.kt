/*
 * Combines an approval's info, its process, its widget contents and an end timestamp.
 */
package com.norrarix.approval.data

data class ApprovalDetailData(
    val approveInfo: ApproveInfo,
    val approveProcess: ApproveProcess,
    val content: List<WidgetInfo>,
    val endTime: Long
)
