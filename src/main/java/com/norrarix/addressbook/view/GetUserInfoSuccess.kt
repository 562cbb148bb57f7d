/*
 * Handles a successful user-info response for FriendInfoActivity by hiding the empty view and the
 * dialog, then converting the raw payload into an OrgMemberInfoBean. A member marked logged out is
 * added once to the cached list of logged-out friend ids. When the target is not the current user,
 * the profile goes to the friend cache if type is "friend" and to the general user cache
 * otherwise. A list-change event is then broadcast. The parsed bean is always handed to
 * dealDataResult last.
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

internal class GetUserInfoSuccess(private val activity: FriendInfoActivity) :
    Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        Logger.i("---执行---获取好友信息---", "--detail--" + GsonUtil.toJson(it))
        activity.setShowEmptyView(false)
        activity.dismissDialog()
        // 通过 Gson 重新序列化转换为成员信息
        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
        // Serializing and then re-parsing turns the untyped payload into a typed
        // OrgMemberInfoBean.
        val result = gson.fromJson(gson.toJson(it), OrgMemberInfoBean::class.java)
        if (result.logout == 1) {
            //被删除了，记录一下
            val logoutFriendIds = FriendCacheHolder.getMyLogoutFriendIds()
            // The contains check keeps each id in the list once, so the cache is only rewritten
            // when the list actually changes.
            if (!logoutFriendIds.contains(activity.targetUserId)) {
                logoutFriendIds.add(activity.targetUserId)
                FriendCacheHolder.updateLogoutFriendList(logoutFriendIds)
            }
        }
        // Null fields default to empty strings, so the cached UserInfo holds no null values.
        val mTargetUserInfo =
            UserInfo(activity.targetUserId, result.headimg ?: "", result.name ?: "", result.remark ?: "")
        if (activity.targetUserId != activity.userId) {
            //不是和自己的聊天
            if (activity.type == "friend") {
                //好友关系的 要更新到好友缓存缓存里面去了
                val friendBean = FriendBean()
                friendBean.avatar = result.headimg ?: ""
                friendBean.remark = result.remark ?: ""
                friendBean.name = result.name ?: ""
                friendBean.userId = activity.targetUserId
                friendBean.logout = result.logout
                //更新远程好友信息
                FriendCacheHolder.updateFriendInfo(
                    activity,
                    friendBean,
                    {},
                    {}
                )
                FriendCacheHolder.saveFriend(mTargetUserInfo)
            } else {
                CacheDataHolder.setUserInfo(mTargetUserInfo.userId, mTargetUserInfo)
            }
            EventBusUtils.sendEvent(EventBusEvent("msg_list_info_change", ""))
        }
        activity.dealDataResult(result)
    }
}
