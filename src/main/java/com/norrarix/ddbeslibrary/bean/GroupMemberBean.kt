package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Implements Serializable, so any field added later must also be serializable.
 */
data class GroupMemberBean(
    val headimg: String,//头像
    val id: String,//用户id
    var name: String, //用户名
    var remarkName: String = "", //备注名
    var version: String = "",//用户版本
    var identity: Int = 0 //身份
) : Serializable
