/*
 * Runs after fetched offline notices are saved locally. It clears the session's offline unread
 * count, records the earliest offline timestamp on TcpNoticeListActivity, then reconciles the
 * stored breakpoint for this notice type before passing saveMsgList on to onSuccess. If the
 * current page already holds a message with that earliest timestamp, the breakpoint range is
 * deleted. Otherwise the range is deleted and a new breakpoint is saved. The type code picks which
 * DAO is used and which keys (user, session or company) it receives.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.ApprovalNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MatterNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SystemNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TeamNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TicketNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TrainNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.WorkNotificationDaoOpe
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

/**
 * @description 离线消息更新断点的处理
 */
internal class OffLineMsgSuccessCallback(
        private val activity: TcpNoticeListActivity,
        private val list: List<OffLineNoticeMsgBean>,
        private val type: Int,
        private val timeEnd: Long,
        private val isShowMore: Boolean,
        private val onSuccess: (List<NoticeMsgBean>) -> Unit
) : (List<NoticeMsgBean>) -> Unit {

    /**
     * list, the fetched offline beans, drives the breakpoint work, while saveMsgList is forwarded
     * to onSuccess unchanged.
     */
    override fun invoke(saveMsgList: List<NoticeMsgBean>) {

        //清零离线未读数
        UserHolder.saveOffLineNotReadCount(activity.sessionId, 0)
        // Kept in step with the persisted count reset above, so the activity's in-memory field
        // also reads zero.
        activity.haveOffLineMsgCount = 0
        // An empty list leaves minMsg null, which skips all breakpoint work; onSuccess still runs.
        var minMsg: OffLineNoticeMsgBean? = list.minByOrNull { it.msgTime }
        val maxMsg: OffLineNoticeMsgBean? = list.maxByOrNull { it.msgTime }
        minMsg?.let {
            //记录离线消息中的最小时间戳
            activity.minTime = it.msgTime
            // Timestamps of the messages currently on the activity's page, used to test whether
            // the earliest offline message already appears there.
            val timeMsgList = activity.pageList.map { it.timestamp }
            /***
             * 去更新离线消息补偿
             */
            val hasTime = timeMsgList.contains(it.msgTime)
            // Example: offline times [250,100,180] with timeEnd 400 give minTime 100. If the page
            // holds a timestamp of 100, the breakpoint data between 100 and 400 is deleted.
            // Otherwise it is deleted and then a breakpoint is saved again with 400 and 100.
            if (hasTime) { //当前页已包含断点时间戳，证明连接上了，就将断点删除
                Logger.i("--数据库消息的类型--", "----证明已经连上了,删除断点--")
                // The when has no else branch, so an unlisted type code deletes nothing. Codes
                // 30000 and 80000 share the approval DAO and pass the code through to it.
                when (type) { //根据消息类型去删除某一时间段内的所有数据
                    10000 -> SystemNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd)
                    20000 -> WorkNotificationDaoOpe.getInstance().deleteFaultTimeByUid_SessionIdBetweenTime(activity, activity.userId, activity.sessionId, it.msgTime, timeEnd)
                    30000 -> ApprovalNotificationDaoOpe.getInstance().deleteFaultTimeByUid_CompanyIdBetweenTime(activity, activity.userId, activity.companyId, it.msgTime, timeEnd, 30000)
                    40000 -> TeamNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd)
                    60000 -> TicketNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd)
                    70000 -> MatterNotificationDaoOpe.getInstance().deleteFaultTimeByUid_CompanyIdBetweenTime(activity, activity.userId, activity.companyId, it.msgTime, timeEnd)
                    80000 -> ApprovalNotificationDaoOpe.getInstance().deleteFaultTimeByUid_CompanyIdBetweenTime(activity, activity.userId, activity.companyId, it.msgTime, timeEnd, 80000)
                    90000 -> TrainNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd)
                }
                Logger.i("----验证离线--", "--已经连上---删除断点---")
            } else {
                Logger.i("--数据库消息的类型--", "----没有连上,要更新断点--")
                // This uses the same DAO and key choice per type code as the branch above, and
                // each branch deletes before it saves.
                when (type) { //根据消息类型去删除某一时间段内的所有数据
                    10000 -> {
                        SystemNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd) //删除之前的断点数据
                        // saveOffLineFaultMessage receives timeEnd before the earliest msgTime,
                        // the reverse of the delete call's argument order.
                        SystemNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, timeEnd, it.msgTime) //再次插入修改后的断点离线数据
                    }
                    20000 -> {
                        // Work breakpoints are keyed by sessionId as well as userId.
                        WorkNotificationDaoOpe.getInstance().deleteFaultTimeByUid_SessionIdBetweenTime(activity, activity.userId, activity.sessionId, it.msgTime, timeEnd) //删除之前的断点数据
                        WorkNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, activity.sessionId, timeEnd, it.msgTime)
                    }//再次插入修改后的断点离线数据
                    30000 -> {
                        ApprovalNotificationDaoOpe.getInstance().deleteFaultTimeByUid_CompanyIdBetweenTime(activity, activity.userId, activity.companyId, it.msgTime, timeEnd, 30000) //删除之前的断点数据
                        ApprovalNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, activity.companyId, timeEnd, it.msgTime, 30000)
                    }//再次插入修改后的断点离线数据
                    40000 -> {
                        TeamNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd) //删除之前的断点数据
                        TeamNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, timeEnd, it.msgTime)
                    }//再次插入修改后的断点离线数据
                    60000 -> {
                        TicketNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd) //删除之前的断点数据
                        TicketNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, timeEnd, it.msgTime)
                    }//再次插入修改后的断点离线数据
                    70000 -> {
                        // Matter breakpoints are keyed by companyId, and unlike the approval calls
                        // no type code is passed.
                        MatterNotificationDaoOpe.getInstance().deleteFaultTimeByUid_CompanyIdBetweenTime(activity, activity.userId, activity.companyId, it.msgTime, timeEnd) //删除之前的断点数据
                        MatterNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, activity.companyId, timeEnd, it.msgTime)
                    }//再次插入修改后的断点离线数据
                    80000 -> {
                        ApprovalNotificationDaoOpe.getInstance().deleteFaultTimeByUid_CompanyIdBetweenTime(activity, activity.userId, activity.companyId, it.msgTime, timeEnd, 80000) //删除之前的断点数据
                        ApprovalNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, activity.companyId, timeEnd, it.msgTime, 80000)
                    }//再次插入修改后的断点离线数据
                    90000 -> {
                        TrainNotificationDaoOpe.getInstance().deleteFaultTimeByUidBetweenTime(activity, activity.userId, it.msgTime, timeEnd) //删除之前的断点数据
                        TrainNotificationDaoOpe.getInstance().saveOffLineFaultMessage(activity, activity.userId, timeEnd, it.msgTime)
                    }//再次插入修改后的断点离线数据
                }
                Logger.i("----验证离线--", "--没有连上---更新断点---")
            }
        }
        // Called last, after the database updates, whether or not a breakpoint was touched.
        onSuccess(saveMsgList)
    }
}
