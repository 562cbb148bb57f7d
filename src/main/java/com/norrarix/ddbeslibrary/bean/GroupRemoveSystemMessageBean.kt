/*
 * Holds a group system notice with the group's identity, display fields and creation time.
 */
package com.norrarix.ddbeslibrary.bean

/**
 * Only content is a var, so it is the one field that can change after construction.
 */
data class GroupRemoveSystemMessageBean(
        val groupId: String,
        val groupLogo: String,
        val groupName: String,
        val msgId: String,
        val type : String,
        val title: String,
        var content: String,
        val icon: String,
        val createTime: Long

)
