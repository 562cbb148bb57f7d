package com.norrarix.flutter

/**
 * 建群 / 邀请成员时从组织或单聊带过去的成员，flutter 端只用到名字
 */
data class EventGroupAddFriendUser(val name: String? = null)
