package com.norrarix.ddbeslibrary.bean

/**
 * Each switch defaults to 0, which the field comments define as off; noticeType 0 means no
 * notification.
 */
data class PersonSettingBean(
    val approvalSwitch: Int = 0,//审批通知 0:关闭 1:打开
    val groupSwitch: Int = 0,//群聊通知 0:关闭 1:打开
    val mobileSwitch: Int = 0,//手机联系人 0:关闭 1:打开
    val noticeSwitch: Int = 0,//应用消息通知 0:关闭 1:打开
    val organizationSwitch: Int = 0,//组织架构
    val cooperateSwitch: Int = 0,//工作协同通知0:关闭 1:打开
    val shockSwitch: Int = 0,//震动提醒0:关闭 1:打开
    val strangerSwitch: Int = 0,//陌生人提示0:关闭 1:打开
    val userId: String = "",
    val viewStatus: Int = 0,//在线状态 0:关闭 1:打开
    val voiceSwitch: Int = 0,//声音提醒0:关闭 1:打开

    val noticeType:Int = 0  //0:无需通知 1:消息 2:通知 3:邮箱
)
