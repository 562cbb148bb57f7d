/*
 * Serializable department import data: id and name may be null, level defaults to 0, and
 * allMembers alone among the lists may be null.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class OrgImportMemberBean(
    val deptId: String? = null,
    val deptName: String? = null,
    val level: Int = 0,
    val members: List<OrgImportPeopleBean>,
    val deptList: List<OrgImportDeptBean>,
    val allMembers: List<OrgImportPeopleBean>?
) : Serializable
