/*
 * Request payload for resetting a group's management switch, sent whole by
 * GroupService.resetGroupManageSwitcher.
 */
package com.dalvirix.library.im.util

import java.io.Serializable

data class GroupManageResetReq(
    private val groupId:String,
    private val operation:Int,
    private val type:Int
) : Serializable
