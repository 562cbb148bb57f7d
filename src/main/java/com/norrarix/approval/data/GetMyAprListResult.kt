/*
 * Wraps one page of approval list items with count and total, both defaulting to 0.
 */
package com.norrarix.approval.data

data class GetMyAprListResult(
    val approveList: List<MyAprListData>,
    val count: Int = 0,
    val total: Int = 0
)
