/*
 * Cleans up after a friend is deleted. It toasts and hides loading, then removes the friend from
 * the cache and deletes that user's local messages and session. Finally it blanks the stored
 * session id, posts a refresh event and finishes the activity.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

class DeleteFriendSuccessCallback(private val activity: FriendInfoActivity) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        ToastUtil.show(activity.mContext!!, "删除好友成功")
        activity.hideLoading()
        FriendCacheHolder.removeFriend(activity.targetUserId)
        // userId_2 is force-unwrapped here. If it is null, the call throws after the cache removal
        // but before any messages or sessions are deleted.
        MessageDaoOpe.getInstance().deleteMessageListByUid_ChatId(
            activity,
            activity.userId_2!!,
            activity.targetUserId
        )
        SessionDaoOpe.getInstance()
            .deleteSessionByUid_AppChatId(activity, activity.userId_2, activity.targetUserId)
        // 好友id保存的为空
        UserHolder.saveSessionId(activity.targetUserId, "")
        // The event carries targetUserId as its payload, so subscribers can tell which friend was
        // removed.
        EventBusUtils.sendEvent(EventBusEvent("tcp_refresh_friend_on_delete", activity.targetUserId))

        activity.showLog("关闭用户信息页面")
        activity.finish()
    }
}
