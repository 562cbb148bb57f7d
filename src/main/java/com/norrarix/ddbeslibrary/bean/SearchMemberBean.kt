/*
 * Holds one member's details, with a default on every field so an instance can be built from any
 * subset, and nests further members in assignee to form a tree.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Java-serializable; only the var fields (assignee, selection, open state, approval type, isOuter)
 * can change after construction.
 */
data class SearchMemberBean(
    val headimg: String= "",
    val name: String= "",
    val userId: String= "",
    val retrialCreator: String? = "",
    val createTime: Long = 0,
    val mail: String= "",
    val phone: String= "",
    val positionLevel: Int= 0,
    val positionName: String= "",
    val initial: String= "",
    val serialVersionUID: String = "",
    val approveAssigneeId: String = "",
    val content: String = "",
    val opinion: Int = 3,
    var assignee: MutableList<SearchMemberBean>? = null,
    var approveType: Int = 1,
    var select: Boolean = false,
    var isCurrentIndex: Boolean = false,
    var isOuter: Int = 0,
    var isOpen: Boolean = false
): Serializable
