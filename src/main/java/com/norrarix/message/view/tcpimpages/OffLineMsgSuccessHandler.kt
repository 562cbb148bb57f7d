/*
 * Finishes a successful offline group-message fetch by clearing the session's unread offline count
 * and recording the oldest send time on the activity. It then rewrites the stored gap marker
 * between that time and timeEnd before passing the saved messages on. Whether the oldest fetched
 * message already appears in the loaded page decides the outcome. If it does, the gap is only
 * deleted; if it does not, the gap is deleted and a new one is saved.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.netutil.netbean.OffLineGroupMsgBean
import com.norrarix.common.util.UserHolder

internal class OffLineMsgSuccessHandler(
    private val activity: GroupChatActivity,
    private val list: List<OffLineGroupMsgBean>,
    private val timeEnd: Long,
    private val isShowMore: Boolean,
    private val onSuccess: (List<Message>) -> Unit,
) : (List<Message>) -> Unit {
    override fun invoke(saveMsgList: List<Message>) {
        UserHolder.saveOffLineNotReadCount(activity.targetId, 0)
        // An empty list gives null here, so all gap handling is skipped but onSuccess still runs.
        val minBySendTime = list.minByOrNull { it.sendTime }
        val maxBySendTime = list.maxByOrNull { it.sendTime }
        minBySendTime?.let {
            activity.minTime = it.sendTime
            // Matches on sendTime alone: if pageList already holds that time, the fetched range
            // meets the loaded messages.
            val contains = activity.pageList.map { it.sendTime }.contains(it.sendTime)
            when {
                contains -> {
                    Logger.i("---验证离线断点----", "---已经连上，删除断点---")
                    MessageDaoOpe.getInstance()
                        .deleteFaultTimeByUid_SessionIdBetweenTime(
                            activity,
                            activity.userId,
                            activity.targetId,
                            it.sendTime,
                            timeEnd
                        )
                }

                !contains -> {
                    Logger.i("---验证离线断点----", "---没有连上,要更新断点---")
                    MessageDaoOpe.getInstance()
                        .deleteFaultTimeByUid_SessionIdBetweenTime(
                            activity,
                            activity.userId,
                            activity.targetId,
                            it.sendTime,
                            timeEnd
                        )
                    // Saves the new gap with timeEnd first and the oldest fetched time second,
                    // only after the old gap is deleted.
                    MessageDaoOpe.getInstance()
                        .saveOffLineFaultMessage(
                            activity,
                            activity.userId,
                            activity.targetId,
                            timeEnd,
                            it.sendTime
                        )
                }
            }
        }
        onSuccess(saveMsgList)
    }
}
