/*
 * Holds one department node of an org chart: its name and level, a count, and child Branch and
 * Member lists.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * count defaults to 0 and both lists default to fresh empty mutable lists, so callers may leave
 * them out and add to them later.
 */
data class OrgChartBean(
    val deptLevel: Int,
    val userId: String,
    val deptName: String,
    val count: Int = 0,
    val branchList: MutableList<Branch> = mutableListOf<Branch>(),
    val memberList: MutableList<Member> = mutableListOf<Member>()
) : Serializable
