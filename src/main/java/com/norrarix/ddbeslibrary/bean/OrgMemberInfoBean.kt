/*
 * Holds one organization member's profile. As a data class, its equals and copy cover every field.
 * companyName, headimg, name and remark may be null, and four flags default to false or zero.
 */
package com.norrarix.ddbeslibrary.bean

data class OrgMemberInfoBean(
    val address: String,
    val birthday: String,
    val email: String,
    val gender: Int,
    val mobile: String,
    val profession: String,
    val companyId: String,
    val commonNames: String,
    val companyName: String?,
    val count: Int,
    val isShow: Boolean,
    val headimg: String?,
    val name: String?,
    val isFriend: Boolean = false,
    val approveType: Int = 0,
    val remark: String?,// 备注
    val imId: String,   // 消息im id
    val logout: Int = 0,// 是否注销 0：否 1：注销
    val userStatus: Int = 0,// 0:停用 1：启用
)
