/*
 * Groups every field needed to create an approval into one data class. Only approveId is a var, so
 * it can be reassigned after construction; all other fields stay fixed, and callers may omit
 * processId and type.
 */
package com.norrarix.approval.data

data class CreateAprData(
    var approveId: String,
    val approveName: String,
    val approveType: Int,
    val assignee: List<Map<String, Any>>,
    val carbonCopys: List<String>,
    val extraInCarbonCopys: List<String>,
    val extraOutCarbonCopys: List<String>,
    val content: List<SubmitWidgetInfo>,
    val oneApproveContent: String,
    val twoApproveContent: String,
    val threeApproveContent: String,
    val deployId: String,
    val deptId: String,
    val modelId: String,
    val organizationId: String,
    val processId: String = "",
    val version: Int,
    val type: Int = 1
)
