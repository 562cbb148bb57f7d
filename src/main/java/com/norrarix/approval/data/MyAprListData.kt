/*
 * Row data for one approval list entry; isRead is its only mutable field.
 */
package com.norrarix.approval.data

import java.io.Serializable

/**
 * Serializable for Java serialization; the four content fields are nullable and default to empty.
 */
data class MyAprListData(
    val approveId: String,
    val approveName: String,
    val approver: String,
    val creator: String,
    val content: String? = "",
    val oneApproveContent: String? = "",
    val twoApproveContent: String? = "",
    val threeApproveContent: String? = "",
    val createTime: Long,
    val deployId: String,
    var isRead: Int,
    val modelLogo: String,
    val status: Int,
    val taskId: String = ""
): Serializable
