/*
 * Handles the end-call result of a one-to-one call. Only the call creator sends a closing IM
 * message: type 12 with the duration when the timer is showing, or type 13 "未接听" when it is not.
 * If no session id is cached for the target, it is fetched first and one of the handlers takes
 * over. Participants just toast, post EventSelectMember and finish.
 */
package com.dalvirix.lib.vc.view.activity.chat

import android.view.View
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

internal class SingleCallEndCallback(
    private val activity: SingleCallActivity
) : Function1<String, Unit> {

    override fun invoke(data: String) {
        // Unregistering comes first, so the activity stops receiving bus events in every branch
        // below.
        EventBusUtils.unregister(activity)
        // A participant never sends a closing message; only the creator does.
        if (activity.createUserId == activity.userId) {
            // Falls back to the start-mode type when the call detail carries no type
            val type = if (activity.startMode % 2 == 1) 1 else 2
            val targetName = UserHolder.getUserName(activity.targetUserId)
            val targetHead = UserHolder.getUserLogo(activity.targetUserId)
            val sessionId = UserHolder.getSessionIdByChatId(activity.targetUserId)
            // A visible timer is taken to mean the call was connected, which chooses type 12 with
            // "通话时长" plus the timer text.
            if (activity.tvTime.visibility == View.VISIBLE) {
                activity.showLog("结束通话接口回调，我是发起人且开始了通话，发送14")
                // With no cached session id, sending is handed to InitLogicSendHandler through a
                // lifecycle-bound lookup instead of happening here.
                if (sessionId.isBlank()) {
                    ImNetUtil.getImSessionId(
                        activity.bindToLifecycle(),
                        activity.targetUserId,
                        InitLogicSendHandler(activity, type, targetName, targetHead)
                    )
                } else {
                    AudioVideoSendUtil.audioVideoImMsgSend(
                        activity.mContext,
                        activity.userId,
                        activity.targetUserId,
                        sessionId,
                        "通话时长${activity.tvTime.text}",
                        activity.meetingId,
                        activity.detailBean?.type?.toInt() ?: type,
                        12,
                        targetName,
                        targetHead,
                        InitLogicEndHandler(activity),
                        InitLogicNoOpHandler2
                    )
                }
            } else {
                activity.showLog("结束通话接口回调，我是发起人未开始通话，发送13")
                // Same session-id fallback as above, but routed to the unanswered handler that
                // matches type 13.
                if (sessionId.isBlank()) {
                    ImNetUtil.getImSessionId(
                        activity.bindToLifecycle(),
                        activity.targetUserId,
                        InitLogicUnansweredSendHandler(activity, type, targetName, targetHead)
                    )
                } else {
                    AudioVideoSendUtil.audioVideoImMsgSend(
                        activity.mContext,
                        activity.userId,
                        activity.targetUserId,
                        sessionId,
                        "未接听",
                        activity.meetingId,
                        activity.detailBean?.type?.toInt() ?: type,
                        13,
                        targetName,
                        targetHead,
                        InitLogicUnansweredEndHandlerAlt(activity),
                        InitLogicNoOpHandler4
                    )
                }
            }
        } else {
            // Both branches toast, post EventSelectMember and finish; only the log line depends on
            // whether data is "1".
            if (data == "1") {
                activity.showLog("结束通话接口回调，我是参与人 直接结束就好了")
                toast("通话结束")
                EventBus.getDefault().post(EventSelectMember())
                activity.finish()
            } else {
                activity.showLog("结束通话接口回调，没有我可以处理的情况，直接结束算了")
                toast("通话结束")
                EventBus.getDefault().post(EventSelectMember())
                activity.finish()
            }
        }
    }
}
