/*
 * Handles a successful friend-detail result for FriendInfoActivity. It hides the empty view and
 * dialog, converts the untyped result into an OrgMemberInfoBean, and records a logged-out user in
 * FriendCacheHolder. Unless the target equals activity.userId_2, it stores the profile in the
 * friend store when type is "friend" and in CacheDataHolder otherwise, then broadcasts
 * "msg_list_info_change". The parsed bean then goes to dealDataResult.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.util.FriendCacheHolder
import com.google.gson.GsonBuilder
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.ddbeslibrary.bean.OrgMemberInfoBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil

class FriendInfoUserInfoLoadHandler (private val activity:FriendInfoActivity):(Any)->Unit{
    override fun invoke(it: Any) {
        Logger.i("---执行---获取好友信息---", "--detail--${GsonUtil.toJson(it)}")
        activity.setShowEmptyView(false)
        activity.dismissDialog()

        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
        // The result arrives as Any, so it is serialized and parsed again to obtain a typed bean;
        // complex map key serialization keeps non-string map keys as structured JSON.
        val data = gson.fromJson(gson.toJson(it), OrgMemberInfoBean::class.java)
        //如果用户已注销，记录其id
        if (data.logout == 1) {
            val myLogoutFriendIds = FriendCacheHolder.myLogoutFriendIds
            // Checking first keeps the id list free of duplicates and skips the cache update when
            // nothing changed.
            if (!myLogoutFriendIds.contains(activity.targetUserId)) {
                myLogoutFriendIds.add(activity.targetUserId)
                FriendCacheHolder.updateLogoutFriendList(myLogoutFriendIds)
            }
        }
        // Null fields become empty strings, so the stored profile never holds null avatar, name or
        // remark.
        val ui = UserInfo(
            activity.targetUserId,
            data.headimg ?: "",
            data.name ?: "",
            data.remark ?: ""
        )

        // When the target equals userId_2, nothing is cached or broadcast, and the data only
        // reaches dealDataResult.
        if (activity.targetUserId != activity.userId_2) {
            if (activity.type == "friend") {
                val bean = FriendBean()
                bean.avatar = (data.headimg ?: "")
                bean.remark = (data.remark ?: "")
                bean.name = (data.name ?: "")
                bean.userId = (activity.targetUserId)
                bean.logout = data.logout
                FriendCacheHolder.updateFriendInfo(activity,bean, FriendInfoUpdateSuccess, FriendInfoUpdateFailure)
                //更新好友库中的好友信息
                FriendCacheHolder.saveFriend(ui)
            } else {
                //存入缓存中备用
                CacheDataHolder.setUserInfo(ui.userId, ui)
            }
            //通知好友信息已变更
            EventBusUtils.sendEvent(EventBusEvent("msg_list_info_change", ""))
        }
        activity.dealDataResult(data)
    }
}
