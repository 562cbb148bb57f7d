/*
 * Holds one group's fields as mutable properties, with groupId as an Int.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupBean(
    var createTime: String,
    var createUser: String,
    var groupId: Int,
    var isDefault: Int,
    var logo: String,
    var name: String
)
