/*
 * Keeps group profile data in two separate places that are not linked: an in-memory list of group
 * database beans that is edited in place, and UserInfo records stored as JSON in MMKV under a "G_"
 * prefix plus the group id. setGroupInfo also hands each stored record to CacheDataHolder and can
 * post an update event.
 */
package com.dalvirix.library.im.util

import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.common.util.CacheHolder
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil

object GroupCacheHolder : CacheHolder {
    val cacheGroupList = ArrayList<GroupInfoDbBean>()

    /**
     * Edits every list entry whose groupId matches, so duplicate entries are all changed. It adds
     * nothing when no entry matches and does not touch the MMKV record.
     */
    fun updateGroupInfo(groupId: String, avatar: String, name: String) {
        cacheGroupList.forEach {
            if (groupId == it.groupId) {
                it.name = name
                it.logo = avatar
            }
        }
    }

    /**
     * Reads the record that setGroupInfo saved under "G_" plus the id. When fromJson yields null,
     * it returns a new UserInfo built from the id alone.
     */
    fun getGroupInfo(groupId: String): UserInfo {
        return GsonUtil.fromJson(
            MMKVUtil.getString("G_$groupId"),
            UserInfo::class.java
        ) ?: UserInfo(groupId)
    }

    fun setGroupInfo(userInfo: UserInfo, needRefresh: Boolean = true) {
        MMKVUtil.saveString("G_${userInfo.userId}", GsonUtil.toJson(userInfo))
        CacheDataHolder.setGroupInfo(userInfo.userId, userInfo)
        // Passing false stores the record without posting the group_info_update event. The event
        // carries only the group id, not the data.
        if (needRefresh) {
            EventBusUtils.sendEvent(EventBusEvent("group_info_update", userInfo.userId))
        }
    }
}
