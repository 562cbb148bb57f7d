/*
 * Ends a one-to-one call after the end-call request returns, and on the caller's side reports the
 * outcome to the other user before closing the screen. The caller sends one of two instant
 * messages. If the on-screen timer is visible, the call is treated as answered and message code 12
 * carries the duration; otherwise code 13 carries "未接听" (not answered). When no session id is
 * cached for the target, one is fetched first, and a callback object does the send. Each success
 * callback later shows a toast and finishes the activity. A participant who did not start the call
 * just shows a toast and closes.
 */
package com.dalvirix.lib.vc.view.activity.chat

import android.view.View
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * Passed as the success callback of the end-call request; `data` only changes which log line a
 * participant writes.
 */
class SingleCallActivityCallEndHandler(private val activity: SingleCallActivity) :
    (String) -> Unit {

    override fun invoke(data: String) {
        // Unregistered first, so no further bus events reach the activity while it is being torn
        // down.
        EventBusUtils.unregister(activity)
        //结束通话
        if (activity.createUserId == activity.userId) {
            //我是发起者 点击了挂断结束时，需要判断之前双方是否开始过通话
            //给对方发送消息
            val type = if (activity.startMode % 2 == 1) 1 else 2
            // The target's name and logo are looked up once here and reused by both the direct
            // send and the deferred send.
            val targetName = UserHolder.getUserName(activity.targetUserId)
            val targetLogo = UserHolder.getUserLogo(activity.targetUserId)
            // A blank result means no session id is known locally, so the send has to wait for a
            // network lookup.
            val targetSessionId = UserHolder.getSessionIdByChatId(activity.targetUserId)
            // A visible timer is the only sign used here that both sides were connected.
            if (activity.tvTime.visibility == View.VISIBLE) {
                //之前双方开始过通话
                activity.showLog("结束通话接口回调，我是发起人且开始了通话，发送14")
                if (targetSessionId.isBlank()) {
                    // The lookup is bound to the activity lifecycle; the callback receives the
                    // session id and sends code 12.
                    ImNetUtil.getImSessionId(
                        activity.bindToLifecycle(),
                        activity.targetUserId,
                        SingleCallActivitySendAcceptedCallback(activity, type, targetName, targetLogo)
                    )
                } else {
                    // The call type from the fetched detail takes precedence, and the `startMode`
                    // parity is only a fallback. For example, startMode 3 gives 3 % 2 = 1, so type
                    // 1, and startMode 4 gives type 2.
                    AudioVideoSendUtil.audioVideoImMsgSend(
                        activity.mContext,
                        activity.userId,
                        activity.targetUserId,
                        targetSessionId,
                        "通话时长" + activity.tvTime.text.toString(),
                        activity.meetingId,
                        activity.detailBean?.type?.toInt() ?: type,
                        12,
                        targetName,
                        targetLogo,
                        SingleCallActivityEndCallback(activity),
                        SingleCallActivityIgnoreCallback
                    )
                }

            } else {
                //之前双方没有开始过通话
                activity.showLog("结束通话接口回调，我是发起人未开始通话，发送15")
                if (targetSessionId.isBlank()) {
                    // Same deferred path as above, but the callback sends code 13 instead.
                    ImNetUtil.getImSessionId(
                        activity.bindToLifecycle(),
                        activity.targetUserId,
                        SingleCallActivityNoAnswerSendCallback(activity, type, targetName, targetLogo)
                    )
                } else {
                    AudioVideoSendUtil.audioVideoImMsgSend(
                        activity.mContext,
                        activity.userId,
                        activity.targetUserId,
                        targetSessionId,
                        "未接听",
                        activity.meetingId,
                        activity.detailBean?.type?.toInt() ?: type,
                        13,
                        targetName,
                        targetLogo,
                        SingleCallActivityNoAnswerEndLogCallback(activity),
                        SingleCallActivityIgnoreNoAnswerLogCallback
                    )
                }

            }
        } else {
            //我是参与人  直接结束
            if (data == "1") {
                // Both participant branches toast and finish in the same way; they differ only in
                // the log text.
                activity.showLog("结束通话接口回调，我是参与人 直接结束就好了")
                toastShort(activity, "通话结束")
                activity.finish()
            } else {
                activity.showLog("结束通话接口回调，没有我可以处理的情况，直接结束算了")

                toastShort(activity, "通话结束")
                activity.finish()
            }
        }
    }
}
