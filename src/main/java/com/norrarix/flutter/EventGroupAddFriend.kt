/*
 * Holds member selections for group creation or invitation; every field has a default, so a bare
 * instance has empty lists, type 1 and index 0.
 */
package com.norrarix.flutter

data class EventGroupAddFriend(val selectList: List<String> = ArrayList(),// 选择集合id
                               val type: Int = 1,//建群1，邀请2,从联系人进入3邀请成员
                               val groupId: String = "",//群id
                               val userList: List<EventGroupAddFriendUser> = ArrayList(),//组织过来的群好友
                               val index: Int = 0)//添加表头下标
