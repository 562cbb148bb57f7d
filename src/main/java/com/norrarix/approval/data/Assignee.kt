/*
 * Pairs an integer approval type with a list of member search results.
 */
package com.norrarix.approval.data

import com.norrarix.ddbeslibrary.bean.SearchMemberBean

/**
 * approveType is a plain Int; this class enforces no range on it.
 */
data class Assignee(
    val approveType:Int,
    val assigneeUser:List<SearchMemberBean>
)
