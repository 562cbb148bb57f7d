/*
 * Carries a department's name and level with its Branch list.
 */
package com.norrarix.ddbeslibrary.bean

data class OrgChartDepBean(
    val branchList: List<Branch>,
    val deptLevel: Int,
    val deptName: String
)
