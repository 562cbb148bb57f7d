/*
 * Runs after a fetched batch of offline notices has been saved. It clears the stored and in-memory
 * offline unread counts, then uses the earliest offline message time to maintain breakpoint
 * records in the notification store for the page's type. If that time already appears among the
 * page's loaded timestamps, the gap counts as closed, and breakpoints between that time and
 * timeEnd are deleted. Otherwise the same range is cleared and a new breakpoint running from
 * timeEnd back to that time is saved. The activity's type picks which DAO singleton receives these
 * calls, and the saved list is passed on to onSuccess only after all of them.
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
 * Reads and writes shared state on tcpActivity: sessionId, userId, companyId, type, pageList,
 * minTime and haveOffLineMsgCount. offLineMsgs is the fetched batch whose times set the breakpoint
 * range. timeEnd is the upper edge of that range.
 */
class OffLineMsgSaveSuccessCallback(
    private val tcpActivity: TcpNoticeListActivity,
    private val offLineMsgs: List<OffLineNoticeMsgBean>,
    private val timeEnd: Long,
    private val isShowMore: Boolean,
    private val onSuccess: (List<NoticeMsgBean>) -> Unit
) : (List<NoticeMsgBean>) -> Unit {
    /**
     * saveMsgList is not read or changed here; it only goes to onSuccess at the end. All database
     * work runs synchronously inside this call, on whatever thread invokes it.
     */
    override fun invoke(saveMsgList: List<NoticeMsgBean>) {

        //保存完之后, 把离线消息数量置为0
        UserHolder.saveOffLineNotReadCount(tcpActivity.sessionId, 0)
        // Keeps the activity's in-memory counter in step with the stored count just reset, so both
        // read 0 before any breakpoint work starts.
        tcpActivity.haveOffLineMsgCount = 0

        //找到创建时间最早和最晚的离线消息
        val newestBean = offLineMsgs.minByOrNull { (it.msgTime) }
        val oldestBean = offLineMsgs.maxByOrNull { it.msgTime }
        // With an empty batch the whole breakpoint block is skipped, but the counts above are
        // still reset and onSuccess is still called.
        if (newestBean != null) {

            //记录创建时间的最小值
            tcpActivity.minTime = newestBean.msgTime

            // Uses exact equality between pageList timestamps and the earliest msgTime. A message
            // one millisecond apart does not count as a match.
            val isContain = tcpActivity.pageList.map { it.timestamp }.contains(newestBean.msgTime)
            //存在, 已经连上了, 需要删除断点
            if (isContain){
                Logger.i(
                    "--数据库消息的类型--",
                    "----证明已经连上了,删除断点--"
                )

                // Routes on the page type. Each code goes to one DAO: 10000 system, 20000 work,
                // 40000 team, 60000 ticket, 70000 matter, 90000 train, and 30000, 80000 and 110000
                // approval. Any other type leaves the breakpoints untouched.
                when (tcpActivity.type) {
                    10000 -> {
                            SystemNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUidBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                    }
                    20000 -> {
                            // The work store is scoped by sessionId as well as userId, so only
                            // this session's breakpoints are removed.
                            WorkNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUid_SessionIdBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.sessionId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                    }
                    30000 -> {
                            // The approval store is shared by three types, so the type code is
                            // passed as a final argument to scope the delete. 80000 and 110000
                            // below use the same call.
                            ApprovalNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    newestBean.msgTime,
                                    timeEnd,
                                    30000
                                )
                    }
                    40000 -> {
                            TeamNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUidBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                    }

                    60000 -> {
                            TicketNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUidBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                    }
                    70000 -> {
                        // The matter store is scoped by companyId but, unlike the approval store,
                        // gets no type code.
                        MatterNotificationDaoOpe.getInstance()
                            .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                tcpActivity,
                                tcpActivity.userId,
                                tcpActivity.companyId,
                                newestBean.msgTime,
                                timeEnd
                            )
                    }
                    80000 -> {
                        ApprovalNotificationDaoOpe.getInstance()
                            .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                tcpActivity,
                                tcpActivity.userId,
                                tcpActivity.companyId,
                                newestBean.msgTime,
                                timeEnd,
                                80000
                            )
                    }
                    90000 -> {
                        TrainNotificationDaoOpe.getInstance()
                            .deleteFaultTimeByUidBetweenTime(
                                tcpActivity,
                                tcpActivity.userId,
                                newestBean.msgTime,
                                timeEnd
                            )
                    }
                    110000 -> {
                        ApprovalNotificationDaoOpe.getInstance()
                            .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                tcpActivity,
                                tcpActivity.userId,
                                tcpActivity.companyId,
                                newestBean.msgTime,
                                timeEnd,
                                110000
                            )
                    }
                    else -> {
                    }
                }

                Logger.i("----验证离线--", "--已经连上---删除断点---")
            }else if (!isContain){
                //如果不存在, 更新断点
                Logger.i("--数据库消息的类型--", "----没有连上,要更新断点--")
                // Each case here deletes breakpoints in the range first and then saves one new
                // breakpoint. The delete comes first so that older breakpoints inside the range
                // are cleared before the new one is written. The save takes timeEnd before the
                // earliest msgTime, the reverse of the delete's argument order.
                when (tcpActivity.type) {
                    10000 -> {
                            // Example: batch times 500, 700 and 900, timeEnd 1000, and pageList
                            // lacks 500. Breakpoints between 500 and 1000 are deleted, then a
                            // breakpoint (timeEnd 1000, time 500) is saved for this user.
                            SystemNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUidBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                            SystemNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    timeEnd,
                                    newestBean.msgTime
                                )
                    }
                    20000 -> {
                            WorkNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUid_SessionIdBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.sessionId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                            // Saved with sessionId, matching the session scope of the delete just
                            // above.
                            WorkNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.sessionId,
                                    timeEnd,
                                    newestBean.msgTime
                                )
                    }
                    30000 -> {
                            ApprovalNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    newestBean.msgTime,
                                    timeEnd,
                                    30000
                                )
                            // The same type code 30000 is given to both the delete and the save,
                            // so the new breakpoint stays within this type's part of the shared
                            // approval store.
                            ApprovalNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    timeEnd,
                                    newestBean.msgTime,
                                    30000
                                )
                    }
                    40000 -> {
                            TeamNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUidBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                            TeamNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    timeEnd,
                                    newestBean.msgTime
                                )
                    }
                    60000 -> {
                            TicketNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUidBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                            TicketNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    timeEnd,
                                    newestBean.msgTime
                                )
                    }
                    90000 -> {
                            TrainNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUidBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                            TrainNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    timeEnd,
                                    newestBean.msgTime
                                )
                    }
                    // Case order inside when does not matter here, because every code is a
                    // distinct constant. 70000 is handled the same way whether listed before or
                    // after 90000.
                    70000 -> {
                            MatterNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    newestBean.msgTime,
                                    timeEnd
                                )
                            MatterNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    timeEnd,
                                    newestBean.msgTime
                                )
                    }

                    80000 -> {
                            ApprovalNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    newestBean.msgTime,
                                    timeEnd,
                                    80000
                                )
                            // As with 30000, the code 80000 scopes both calls within the shared
                            // approval store.
                            ApprovalNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    timeEnd,
                                    newestBean.msgTime,
                                    80000
                                )
                    }
                    110000 -> {
                            ApprovalNotificationDaoOpe.getInstance()
                                .deleteFaultTimeByUid_CompanyIdBetweenTime(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    newestBean.msgTime,
                                    timeEnd,
                                    110000
                                )
                            // As with 30000, the code 110000 scopes both calls within the shared
                            // approval store.
                            ApprovalNotificationDaoOpe.getInstance()
                                .saveOffLineFaultMessage(
                                    tcpActivity,
                                    tcpActivity.userId,
                                    tcpActivity.companyId,
                                    timeEnd,
                                    newestBean.msgTime,
                                    110000
                                )
                    }
                    else -> {
                    }
                }
                Logger.i("----验证离线--", "--没有连上---更新断点---")
            }

        }

        // Called last in every path, including an empty batch or an unhandled type, so the caller
        // sees minTime and the reset counts already updated.
        onSuccess(saveMsgList)
    }
}
