/*
 * Immutable holder for one model's details: process and deploy ids, version, carbon-copy members,
 * widget list.
 */
package com.norrarix.approval.data

import com.norrarix.ddbeslibrary.bean.SearchMemberBean

data class ModelDetail(
    val modelId: String,
    val modelName: String,
    val modelDesc: String,
    val processType: Int,
    val processId: String,
    val deployId: String,
    val version: Int,
    val carbonCopy: List<SearchMemberBean>,
    val widget: List<WidgetInfo>,
    val outApprove: Int
)
