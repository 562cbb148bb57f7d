package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/*
 * 外部联系人列表bean
 */
data class ExternalContactListBean(
    val avatar: String = "",
    val name: String = "",
    val level: Int = 0, // 重要程度 1 重要 2一般 3不重要
    val status: Int = 0,//状态 0正常 1删除（离职）
    val type: Int = 0, // 0 姓名关键字匹配 1 手机号关键字匹配  必填 查询类型
    val active: Int = 0, //是否使用APP 1=使用 2=只查看部分
    val userId: String = "",
) : Serializable
