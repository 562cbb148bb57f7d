/*
 * Holds one group in a list; initial and orgId have no fixed type, and orgId may be null.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupListBean(
    val createUserId: String,//当前群组创建人id
    val groupId: String,
    val initial: Any,
    val logo: String,//群组封面
    val name: String,//群组名称
    val groupMemberName: String = "",//我在群内的昵称
    val orgId: Any?,
    val type: Int//群类型
)
