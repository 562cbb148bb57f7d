/*
 * Success callback that runs after a single chat's offline messages are saved. It resets the
 * session's offline unread count, stores the oldest offline send time in the activity's minTime,
 * and rewrites the stored gap records between that time and timeEnd. It then passes the saved list
 * to onSuccess. It reads and writes its state through the SingleChatActivity it was built with.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.netutil.netbean.OffLineSingleMsgBean
import com.norrarix.common.util.UserHolder

internal class OffLineMsgFetchCallback(
    private val activity: SingleChatActivity,
    private val offLineList: List<OffLineSingleMsgBean>,
    private val timeEnd: Long,
    private val isShowMore: Boolean,
    private val onSuccess: (List<Message>) -> Unit,
) : (List<Message>) -> Unit {

    override fun invoke(saveMsgList: List<Message>) {
        // imSessionId must be non-null here, or !! throws before any later step runs.
        UserHolder.saveOffLineNotReadCount(activity.imSessionId!!, 0)
        Logger.i("----执行---", "----离线消息存储成功----")
        //找到最小的离线消息
        val minMsg = offLineList.minByOrNull { it.sendTime }
        val maxMsg = offLineList.maxByOrNull { it.sendTime }
        // With an empty offLineList, no gap records change and minTime stays as it was, but
        // onSuccess still runs.
        if (minMsg != null) {
            activity.minTime = minMsg.sendTime
            //是否连上的标志
            val sameTag = activity.pageList.map { it.sendTime }.contains(minMsg.sendTime)
            Logger.i(
                "----验证离线--",
                "--pageList.size---" + activity.pageList.size + "---minMsg.sendTime----" + minMsg.sendTime
            )
            if (sameTag) {
                //已经连上--清除断点
                MessageDaoOpe.getInstance().deleteFaultTimeByUid_SessionIdBetweenTime(
                    activity,
                    activity.userId,
                    activity.imSessionId,
                    minMsg.sendTime,
                    timeEnd
                )
                Logger.i("----验证离线--", "--已经连上---删除断点---")
            } else if (!sameTag) {
                //没有连上，进行标记
                MessageDaoOpe.getInstance().deleteFaultTimeByUid_SessionIdBetweenTime(
                    activity,
                    activity.userId,
                    activity.imSessionId,
                    minMsg.sendTime,
                    timeEnd
                )
                // Only when the ranges do not meet is a new gap saved, and timeEnd is passed
                // before minMsg.sendTime.
                MessageDaoOpe.getInstance().saveOffLineFaultMessage(
                    activity,
                    activity.userId,
                    activity.imSessionId,
                    timeEnd,
                    minMsg.sendTime
                )
                Logger.i("----验证离线--", "--没有连上---更新断点---")
                Logger.i(
                    "--数据库消息的类型--",
                    "----没有连上---更新断点---"
                )
            }
        }
        onSuccess(saveMsgList)
    }
}
