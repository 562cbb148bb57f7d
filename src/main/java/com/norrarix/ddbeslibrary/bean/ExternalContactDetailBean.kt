package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/*
 * 外部联系人详情bean对象
 */
data class ExternalContactDetailBean(
    val avatar: String,//头像
    val mobile: String,//手机号
    val name: String,//联系人姓名
    val status: Int,// 0正常 1删除(离职)
    val active: Int,// 1=使用APP 2=只查看部分
    val updateTime: Long, // 编辑时间 时间戳
    val updateUser: String,//最后编辑人
    val desc: String, // 描述
    val email: String,//邮箱
    val externalContactsName: String, // 公司名称
    val level: Int, // 重要程度 1 重要 2一般 3不重要
    val type: Int,//1-私人云 2-企业云 3-其他云
    val userId: String,
) : Serializable
