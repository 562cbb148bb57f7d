/*
 * Describes a department position with its permission and its member ids and names. Every field
 * defaults to empty, and the class is Java Serializable.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class OrgPermissionListBean(
    // 职位名称
    var managerName: String = "",
    // 职位权限
    var managerPower: String = "",
    // 成员id
    var userIds: List<String> = arrayListOf(),
    // 成员名称
    var userNames: String = "",
    // 部门职位id
    var managerId: String = "",
) : Serializable
