/*
 * Holds one group message; group name, title, icon and push text may be left out and fall back to
 * defaults.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupMessageBean(
    var groupId: String,
    var msgId: String,
    var groupLogo: String,
    var groupName: String = "",
    var title: String = "示例应用",
    var type: String,
    var content: String,
    var icon: String = "",
    var createTime: Long,
    val pushMsg: String = ""
)
