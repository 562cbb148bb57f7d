/*
 * Serializable holder whose lists start empty so they can be iterated without checks, while
 * allMembers stays null until assigned.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * 组织架构选人接口返回的部门：本部门成员 members、子部门 deptList，allMembers 为含子部门的全部成员。
 */
class OrgImportDeptBean : Serializable {
    var deptId: String = ""
    var deptName: String = ""
    /** 部门层级，公司下第一层为 1 */
    var deptLevel: Int = 0
    var members: ArrayList<OrgImportPeopleBean> = arrayListOf()
    var deptList: ArrayList<OrgImportDeptBean> = arrayListOf()
    var allMembers: ArrayList<OrgImportPeopleBean>? = null
    var needSelAll: Int = 0
}
