/*
 * Immutable three-field record whose opinion is an Int, unlike the Boolean opinion in
 * DealApprovalData.
 */
package com.norrarix.approval.data

data class FastProcessApprovalData(
    val approveId: String,
    val opinion: Int,
    val organizationId: String
)
