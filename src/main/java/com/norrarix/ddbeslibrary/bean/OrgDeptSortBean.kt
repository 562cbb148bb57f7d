/*
 * Pairs company and parent ids with an ordered, mutable ArrayList of department ids.
 */
package com.norrarix.ddbeslibrary.bean

data class OrgDeptSortBean(
    val companyId: String,
    val deptIds: ArrayList<String>,
    val parentId: String
)
