/*
 * Aggregates grouped approval models together with three integer counts.
 */
package com.norrarix.approval.data

/**
 * approveModel is non-null, unlike each group's nullable items list.
 */
data class AprList(
    val approveCount:Int,
    val approveModel:List<AprGroup>,
    val assigneeCount:Int,
    val crbonCopyCount:Int
)
