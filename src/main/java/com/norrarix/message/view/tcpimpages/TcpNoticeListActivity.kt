/*
 * Shows the notice list for one notification session and keeps it in step with the local database,
 * the IM server and incoming EventBus events. initImmersion reads the intent, maps sessionId to a
 * numeric type, title and toolbar icons, and clears the session's unread count. initLogic then
 * calls showMsgList, which reads the first local page on an io thread. When needed it fetches a
 * server page instead, sets the minTime cursor and fills dataList on the main thread.
 * Pull-to-refresh calls queryMoreMsg, which reads entries older than minTime and prepends them,
 * or, while a type filter is active, gathers matches in matchDataList. EventBus handlers append
 * new notices, replace changed ones, complete signature uploads and update the float button badge.
 */
package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.ApprovalNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MatterNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SystemNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TeamNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TicketNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TrainNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.WorkNotificationDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.NoticeMsgBeanUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.OffLineMsgToDbMsgUtil
import com.dalvirix.library.im.imtcp.notice.NoticeUtil
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.EntroyBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.message.R
import com.norrarix.message.adapter.CompanyNoticeSelectAdapter
import com.norrarix.message.databinding.ActivityTcpSystemMessageBinding
import com.norrarix.message.view.tcpimpages.imadapter.NoticeListAdapter
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/message/TcpNoticeListActivity")
class TcpNoticeListActivity : MyUseBindingActivity<ActivityTcpSystemMessageBinding>() {
    override fun getContentViewResId() = R.layout.activity_tcp_system_message
    /**
     * Backing list for NoticeListAdapter, passed to it in initLogic. Code here changes it in place
     * and then calls the adapter's notify methods. After each load it runs in the reverse of the
     * order the loaders emit, and new notices are appended at its end.
     */
    val dataList = ArrayList<NoticeMsgBean>()
    /**
     * Only ever assigned 1 in this class. showMsgList fills dataList only when it is 1, and only
     * the system notice query takes it as an argument.
     */
    private var page = 1
    lateinit var adapter: NoticeListAdapter
    /**
     * Selects the DAO, converter, title, numeric type and settings route. It stays empty when the
     * intent extra is missing or blank, and then the whole session setup in initImmersion is
     * skipped and type stays 0.
     */
    var sessionId = ""
    /**
     * While false, an empty result from showMsgList shows the empty view and clears dataList.
     */
    private var isRefreshLoad = false
    var companyId = ""
    private var companyName = ""
    private var companyLogo = ""
    /**
     * Page index sent with every server fetch in getOffLineMsgOneTime. showMsgList sets it back to
     * 0 after its first server load succeeds.
     */
    private var offLineMsgPage = 0
    private var sessionName = ""
    /**
     * Copy of CompanyHolder.totalUnReadApproCount. initShow reads it to show or hide the red dot
     * on the company switch icon.
     */
    private var unReadCount = 0
    /**
     * Offline unread count stored for this session. When it is non-zero, showMsgList skips the
     * local page and loads from the server.
     */
    var haveOffLineMsgCount = 0
    /**
     * Time cursor for paging back. Both loaders set it to the oldest timestamp of the batch they
     * read, so the next pull-down asks the DAOs for entries before it. After a server load with no
     * entries it falls back to the current time.
     */
    internal var minTime = 0L
    /**
     * Set together with targetButton when a fourth button is clicked. onReceiveSignatureResult
     * passes both to adapter.forthButtonClick once the signature upload returns a file.
     */
    var targetBean: NoticeMsgBean? = null
    var targetButton: DataBeanButton? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Read from UserHolder only when the float button is shown. It supplies the web page title,
     * backspaceKey (1 when absent) and the URL at click time.
     */
    private var kingBean: EntroyBean? = null
    private val vm by viewModels<NoticeDetailViewModel>()

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityTcpSystemMessageBinding {
        return ActivityTcpSystemMessageBinding.inflate(inflater)
    }

    /**
     * Numeric session category set in initImmersion: 10000 system, 20000 work (any unlisted
     * sessionId), 30000 approval, 40000 team, 60000 ticket, 70000 matter, 80000 float button
     * session, 90000 train, 110000 management. It is sent as sessionType on server fetches and
     * chooses the right-icon-2 dialog. It also gates the float badge and the approval refresh
     * event in onDestroy.
     */
    var type = 0

    /**
     * Must run with sessionId set first, since the offline count, float button, unread reset and
     * notification cancel all key on it. It also decides companyId, which later queries and server
     * fetches use as their company tag.
     */
    override fun initImmersion() {
        if (intent != null) {
            // Blank extras leave sessionId at its empty default instead of replacing it with a
            // blank string.
            if (!intent.getStringExtra("sessionId").isNullOrBlank()) {
                sessionId = intent.getStringExtra("sessionId") ?: ""
            }
            // Marks this session as open in ImService. onDestroy sets the same flag back to false.
            ImService.dealSessionIsOpeningTagSet(sessionId, true)

            // May be cleared again below for session kinds whose queries are not per company.
            companyId = intent.getStringExtra("companyId") ?: ""
            Logger.i("列表页面", "===companyId=$companyId===")
            companyName = intent.getStringExtra("companyName") ?: ""
            companyLogo = intent.getStringExtra("companyLogo") ?: ""
            sessionName = intent.getStringExtra("sessionName") ?: ""
            // Read here, before any load starts, because showMsgList's branch choice depends on
            // it.
            haveOffLineMsgCount = UserHolder.getOffLineNotReadCount(sessionId)
            if (sessionId.isNotBlank()) {
                if (sessionId == "kingdeeNotification") {
                    showFloatBtn(true)
                } else {
                    showFloatBtn(false)
                }
                // Runs for every non-blank sessionId before the type-specific setup, so the home
                // badge total is refreshed on entry.
                clearSessionUnRead()
                when (sessionId) {
                    "systemNotification" -> {
                        setPageTitle("系统通知")
                        type = 10000
                        // System notices are not per company, so later server fetches and queries
                        // for this session get an empty company tag.
                        companyId = ""
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getSystemTagId())
                    }
                    "approvalNotification" -> {
                        type = 30000
                        setPageTitle("审批")
                        // May swap companyName for the current organisation's name, so it has to
                        // run before setSubhead reads companyName.
                        checkWorkStation(this@TcpNoticeListActivity)
                        setSubhead(companyName)
                        unReadCount = CompanyHolder.totalUnReadApproCount
                        // Fills workstationList before initShow reads it. In the other order,
                        // initShow would see an empty list and hide both right icons.
                        updateCompanyData()
                        initShow()

                        // Cancels the system notification filed under this company's approval tag.
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getApprovalTagIdByCompanyId(companyId))
                    }
                    "collaborateTeamNotification" -> {
                        type = 40000
                        companyId = ""
                        setPageTitle("合作团队消息")
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getWorkTagIdByCompanyId(companyId))
                    }
                    "trainNotification" -> {
                        setPageTitle("培训提醒")
                        type = 90000
                        companyId = ""
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getTrainTagId())
                    }
                    "ticketNotification" -> {
                        setPageTitle("工单")
                        type = 60000
                        companyId = ""
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getTicketTagId())
                    }
                    "matterNotification" -> {
                        setPageTitle("库存")
                        type = 70000
                        companyId = ""
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getMatterTagId())
                    }
                    "managementPlatformNotification" -> {
                        type = 110000
                        setPageTitle("综合管理平台")
                        checkWorkStation(this@TcpNoticeListActivity)
                        setSubhead(companyName)
                        unReadCount = CompanyHolder.totalUnReadApproCount
                        updateCompanyData()
                        initShow()
                        // Uses the same approval tag id as the approval session for the current
                        // company.
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getApprovalTagIdByCompanyId(companyId))
                    }
                    "kingdeeNotification" -> {
                        type = 80000
                        setPageTitle(sessionName)//显示金蝶标题的title
                        checkWorkStation(this@TcpNoticeListActivity)
                        setSubhead(companyName)
                        // This session has no company switch icon or red dot. Its float button
                        // badge is filled later through refreshFloatData and onReceiveKingUpdate.
                        hideRightImage2()
                        hideRightRedDot()
                        // Asks for the waiting count. The reply updates the badge when a
                        // refresh_float_count_tag event reaches onReceiveKingUpdate.
                        refreshFloatData()
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getApprovalTagIdByCompanyId(companyId))
                    }
                    else -> {
                        // Any sessionId not listed above is treated as a per-company work notice
                        // session, with the type filter icon on right icon 2.
                        type = 20000
                        setPageTitle(companyName)
                        setRightImage2(R.drawable.icon_notice_select,this@TcpNoticeListActivity)
                        NoticeUtil.cancelNotificationByTagId(NoticeUtil.getWorkTagIdByCompanyId(companyId))
                    }
                }
            }
        }
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) {
            // Posts the same broadcast_msg0 event that initView sends, then closes the page.
            EventBusUtils.sendEvent(EventBusEvent("broadcast_msg0", ""))
            finish()
        }
        // The settings icon is set for every session. onNoDoubleClick picks the settings route
        // from sessionId, and initShow may hide it again.
        setRightImage(R.drawable.icon_work_notice_set, this@TcpNoticeListActivity)
    }

    /**
     * Leaves companyId untouched and only changes the displayed name. A companyId that is not a
     * key of totalCompanyIdMap gets the current organisation's name, or an empty string when there
     * is none.
     */
    private fun checkWorkStation(activity: TcpNoticeListActivity) {
        if (!CompanyHolder.totalCompanyIdMap.keys.contains(activity.companyId)) {
            activity.companyName = CompanyHolder.currentOrg?.name ?: ""
        }
    }

    /**
     * Zeroes the stored unread count of this session's row, saves it, then recomputes the user's
     * total unread and posts it as home_point. When no row exists, the ?. skips the reset but
     * updateSession is still called with null.
     */
    private fun clearSessionUnRead() {
        val sessionBean = SessionDaoOpe.getInstance().querySessionByUid_SessionId(this, userId, sessionId)
        sessionBean?.notReadCount = 0
        SessionDaoOpe.getInstance().updateSession(this, sessionBean)
        val totalUnreadCount = SessionDaoOpe.getInstance().queryUnReadTotalCountByUid(this, userId)
        EventBusUtils.sendEvent(EventBusEvent("home_point", totalUnreadCount))
    }


    /**
     * Load-more is turned off, so older messages arrive only through pull-down refresh. initLogic
     * wires that to queryMoreMsg.
     */
    override fun initView() {
        layoutManager = LinearLayoutManager(this)
        EventBusUtils.sendEvent(EventBusEvent("broadcast_msg0", ""))
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.noticeMessageList.layoutManager = layoutManager
        binding.refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setRefreshHeader(CustomHeader(mContext))
        }
        // The empty view stays hidden until a load comes back with nothing.
        setShowEmptyView(false)
    }

    /**
     * Only the session with type 80000 passes true. The click listener reads companyId and
     * kingBean when tapped, so a later company change is picked up.
     */
    private fun showFloatBtn(needShow: Boolean) {
        if (needShow) {
            binding.kingdeeIntoBtnCs.visibility = View.VISIBLE
            kingBean = UserHolder.kingdeeEntroyBean
            binding.kingdeeIntoBtnCs.setOnClickListener {
                ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                    .withString("companyId", companyId)
                    .withString("titleName", kingBean?.name)
                    .withInt("backspaceKey", kingBean?.backspaceKey ?: 1)
                    .withString("paramsUrl", LinkBuilder.generate().getInteGrateUrl(kingBean?.webUrl ?: "", false))
                    .navigation()
            }
        } else {
            binding.kingdeeIntoBtnCs.visibility = View.GONE
        }
    }

    /**
     * Right icons follow the company count: none hides both icons, one hides the switch icon, and
     * more shows it with a red dot when unReadCount is above 0. Example: 3 companies and
     * unReadCount 2 show the switch icon with a dot. The settings icon is also hidden when
     * companyId matches none of the companies.
     */
    private fun initShow() {
        if (workstationList.isNotEmpty()) {
            if (workstationList.size == 1) {
                hideRightImage2()
            } else {
                if (unReadCount > 0) {
                    showRightRedDot()
                } else {
                    hideRightRedDot()
                }
                setRightImage2(R.drawable.icon_notice_select, this@TcpNoticeListActivity)
            }
            val bean = workstationList.firstOrNull {
                it.companyId == companyId
            }
            if (bean == null) {
                hideRightImage()
            }
        } else {
            hideRightImage()
            hideRightImage2()
        }
    }

    override fun initLogic() {
        super.initLogic()
        // Same target that onResume sets and onPause clears to null.
        NotifyUtil.getInstance().setCurrentTarget("0")
        // The adapter gets this activity's lifecycle transformer, the user credentials and
        // dataList itself.
        adapter = NoticeListAdapter(bindToLifecycle(), userId, accessToken, this@TcpNoticeListActivity, dataList)
        binding.noticeMessageList.adapter = adapter
        // The first load starts only after the adapter is attached, because its subscriber calls
        // the adapter's notify methods.
        showMsgList()
        binding.refreshLayout.setOnRefreshListener {
            // Pull-down always prepends (isQueryMore defaults to true). A non-default selectType
            // narrows what gets prepended to matching entries.
            queryMoreMsg(selectType)
        }
        initScrollListener()
        adapter.setFourthButtonsClickListener(object : NoticeListAdapter.ButtonClickListener {
            // Keeps the clicked notice and button, then opens the approval provider's
            // for_signature page. Its callback does nothing here; the upload continues in
            // onReceiveSignatureResult.
            override fun onButtonClick(bean: NoticeMsgBean, button: DataBeanButton) {
                targetBean = bean
                targetButton = button
                (ARouter.getInstance().build("/approval/provider").navigation() as RouteServiceProvider)
                    .openPageWithResult(this@TcpNoticeListActivity, "for_signature", Bundle()) {
                    }
            }

        })
    }

    /**
     * Loads an older batch, ending at minTime, when the list is pulled down. With isQueryMore true
     * the batch is prepended to dataList. With false it feeds the type filter, which keeps calling
     * this method until matchDataList holds at least 10 entries or an older batch comes back empty.
     */
    internal fun queryMoreMsg(selectShowType: String = "全部类型", isQueryMore: Boolean = true) {
        // The body runs on an io thread (subscribeOn) and the subscriber runs on the main thread.
        // Binding to the lifecycle drops the result if the page is gone.
        Observable.create<MutableList<NoticeMsgBean>> { emitter ->
            val originList: MutableList<NoticeMsgBean>?
            when (sessionId) {
                "collaborateTeamNotification" -> {
                    originList = TeamNotificationDaoOpe.getInstance()
                        .queryMessageListByUidBySendTime(
                            this@TcpNoticeListActivity, userId, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromTeamNotice(it)
                        }?.toMutableList()
                }
                "systemNotification" -> {
                    originList = SystemNotificationDaoOpe.getInstance()
                        .queryMessageListByUidBySendTime(
                            this@TcpNoticeListActivity, userId,
                            minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromSystemNotice(it)
                        }?.toMutableList()
                }
                "trainNotification" -> {
                    originList = TrainNotificationDaoOpe.getInstance()
                        .queryMessageListByUid_CompanyIdBySendTime(
                            this@TcpNoticeListActivity, userId,
                            companyId, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromTrainNotice(it)
                        }?.toMutableList()
                }
                "ticketNotification" -> {
                    originList = TicketNotificationDaoOpe.getInstance()
                        .queryMessageListByUid_CompanyIdBySendTime(
                            this@TcpNoticeListActivity, userId,
                            companyId, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromTicketNotice(it)
                        }?.toMutableList()
                }
                "matterNotification" -> {
                    originList = MatterNotificationDaoOpe.getInstance()
                        .queryMessageListByUid_CompanyIdBySendTime(
                            this@TcpNoticeListActivity, userId,
                            companyId, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromMatterNotice(it)
                        }?.toMutableList()
                }
                "approvalNotification" -> {
                    originList = ApprovalNotificationDaoOpe.getInstance()
                        .queryMessageListByUid_CompanyId_TypeBySendTime(
                            this@TcpNoticeListActivity, userId, companyId, 30000, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromApproNotice(it)
                        }?.toMutableList()
                }
                "managementPlatformNotification" -> {
                    originList = ApprovalNotificationDaoOpe.getInstance()
                        .queryMessageListByUid_CompanyId_TypeBySendTime(
                            this@TcpNoticeListActivity, userId, companyId, 110000, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromApproNotice(it)
                        }?.toMutableList()
                }
                "kingdeeNotification" -> {
                    originList = ApprovalNotificationDaoOpe.getInstance()
                        .queryMessageListByUid_CompanyId_TypeBySendTime(
                            this@TcpNoticeListActivity, userId, companyId, 80000, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromApproNotice(it)
                        }?.toMutableList()
                }
                else -> {
                    originList = WorkNotificationDaoOpe.getInstance()
                        .queryMessageListByUid_SessionIdBySendTime(
                            this@TcpNoticeListActivity, userId, sessionId, minTime
                        )?.map {
                            NoticeMsgBeanUtil.fromWorkNotice(it)
                        }?.toMutableList()
                }
            }
            // pageList keeps only the batch's usable entries, meaning msgType other than 8. A null
            // batch leaves it empty.
            pageList.clear()

            pageList.addAll(originList?.filter {
                it.msgType != 8
            } ?: mutableListOf())
            moreMsgList.clear()
            // When the DAO returns null, the block ends here without emitting anything.
            val msgList = originList ?: return@create
            val faultList = msgList.filter {
                it.msgType == 8
            }
            // The cursor moves to the oldest entry of the whole batch, msgType 8 entries included.
            // Example: timestamps 500, 400, 300 give minTime 300, and the next pull reads below
            // 300.
            val minMsg = msgList.minByOrNull {
                it.timestamp
            }
            minMsg?.let {
                minTime = minMsg.timestamp
            }
            when {
                // Local batch with no msgType 8 entries. An empty pageList ends the refresh as
                // failed and emits nothing, except an empty list in filter mode.
                faultList.isEmpty() && pageList.size != 1 -> {
                    if (pageList.size == 0) {
                        binding.refreshLayout.finishRefresh(false)
                        if (!isQueryMore) emitter.onNext(moreMsgList)
                        return@create
                    }
                    // All entries sharing the batch's newest timestamp are left out. Example:
                    // timestamps 500, 400, 300 give moreMsgList 400, 300.
                    val maxMsg = msgList.maxByOrNull {
                        it.timestamp
                    }
                    if (maxMsg != null) {
                        val wontDoList = msgList.filter {
                            it.timestamp != maxMsg.timestamp
                        }
                        moreMsgList.addAll(wontDoList)
                    } else {
                        moreMsgList.addAll(msgList)
                    }

                    Logger.i(
                        "----验证离线消息--加载更多-",
                        "-通知--拉取的本地消息---第一个if-faultList.size == 0---"
                                + faultList.isEmpty() + "pageList.size != 1---" +
                                "${pageList.size}!=1---moreMsgList.size----${moreMsgList.size}"
                    )
                    emitter.onNext(moreMsgList)
                }
                // Checked before the single-entry case, so a lone usable entry next to a msgType 8
                // entry also takes this path.
                faultList.isNotEmpty() -> {
                    // Keeps usable entries newer than the newest msgType 8 entry and fetches
                    // server messages up to that entry's timestamp. Example: type 8 at 300 and
                    // usable 450, 350, 200 keep 450 and 350, then fetch with timeEnd 300. On
                    // failure only the local part is emitted.
                    val maxFault = faultList.maxByOrNull {
                        it.timestamp
                    }
                    maxFault?.let { msg ->
                        val needQueryFailureList = msgList.filter {
                            it.timestamp > msg.timestamp && it.msgType != 8
                        }
                        moreMsgList.addAll(needQueryFailureList)
                        getOffLineMsgOneTime(companyId, msg.timestamp, type, true, { offLineList ->
                            moreMsgList.addAll(offLineList)
                            emitter.onNext(moreMsgList)
                        }, {
                            emitter.onNext(moreMsgList)
                        })
                    }

                }
                // With a single usable local entry, its timestamp ends the server fetch, and the
                // fetched entries older than it replace moreMsgList; the oldest sets minTime.
                pageList.size == 1 -> {
                    val sendMsg = pageList[0]
                    getOffLineMsgOneTime(companyId, sendMsg.timestamp, type, true, { offLineList -> // 拉取离线消息
                        moreMsgList.clear()
                        moreMsgList.addAll(offLineList.filter { it.timestamp < sendMsg.timestamp })
                        offLineList.minByOrNull { it.timestamp }?.let { minTime = it.timestamp }
                        emitter.onNext(moreMsgList)
                    }, {
                        emitter.onNext(moreMsgList)
                    })
                }
            }
        }.compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
            // Reversed the same way showMsgList reverses its result, so the prepended block lines
            // up with dataList's order.
            val msgList = it.reversed()
            // The default label '全部类型' means no filter. Any other label goes through matchData,
            // and an unknown label gives an empty list.
            val showList = if (selectShowType != "全部类型") {
                matchData(msgList, selectShowType)
            } else {
                msgList.toMutableList()
            }
            // Filter mode prepends matches so older ones stay above. Below 10 matches it queries
            // again further back before touching dataList, unless the batch came back empty.
            if (!isQueryMore) {
                // 筛选结果不足时继续向前查询
                matchDataList.addAll(0, showList)
                if (matchDataList.size < 10 && msgList.isNotEmpty()) {
                    // minTime was already moved to this batch's oldest timestamp, so the recursive
                    // call reads the next older batch. An empty batch stops the recursion.
                    queryMoreMsg(selectShowType, false)
                    return@subscribe
                }
                // In filter mode dataList is replaced by all matches gathered so far, then the
                // list is forced to scroll to its last item.
                dataList.clear()
                dataList.addAll(matchDataList)
                adapter.notifyDataSetChanged()
                showNewMsg(true)
                hideLoading()
            } else {
                // After prepending, scrolling to showList.size keeps the old top entry at the top.
                // Example: 12 entries prepended scroll to position 12.
                dataList.addAll(0, showList)
                adapter.notifyDataSetChanged()
                mscrollTo(showList.size)
            }
            // Reached in both modes except when filter mode recurses. The recursive call finishes
            // the refresh itself.
            binding.refreshLayout.finishRefresh()
        }, {
            binding.refreshLayout.finishRefresh()
        })
    }

    /**
     * Puts the item at the given adapter position flush with the top edge, using offset 0.
     */
    fun mscrollTo(indexMore: Int) {
        layoutManager.scrollToPositionWithOffset(indexMore, 0)
    }

    /**
     * msgIds whose status has already been fetched once from the server, so a status is never
     * fetched twice. getHasChangedMsgIdSet shares it and onDestroy clears it.
     */
    val haveChangedMsgIdSet = HashSet<String>()
    /**
     * Called after each displayed first-page load. It sends one server request per entry with
     * tempStatus 0 whose msgId is not yet in haveChangedMsgIdSet.
     */
    private fun initRefreshButtonStatus() {
        dataList.forEach { bean ->
            if (!haveChangedMsgIdSet.contains(bean.msgId) && bean.tempStatus == 0) {
                Logger.i("验证审批", "===滑动更新状态==msgid=${bean.msgId}")
                ImServiceNetUtil.getOffLineNoticeMsgByMsgId(
                    bindToLifecycle(),
                    UserHolder.getImTokenBean()?.token,
                    bean.msgId, {
                        // Recorded on every successful reply, even when the status did not change,
                        // so the entry is not asked for again.
                        haveChangedMsgIdSet.add(it.msgId)
                        if (bean.tempStatus != it.noticeMsg.tempStatus) {
                            Logger.i("验证审批状态", "======批量拉取的不是最新的====再次单个拉取更新==")
                            // Reply type 30000 is stored as an approvalNotification row. Every
                            // other type is stored as type 80000 under kingdeeNotification.
                            val approBean = if (it.type == 30000) {
                                OffLineMsgToDbMsgUtil.offLineApproMsgToDbMsg(bean.uid,
                                    it, 30000, "approvalNotification")
                            } else {
                                OffLineMsgToDbMsgUtil.offLineApproMsgToDbMsg(bean.uid,
                                    it, 80000, "kingdeeNotification")
                            }
                            approBean?.let {
                                ApprovalNotificationDaoOpe.getInstance()
                                    .updateApprovalNotice(this@TcpNoticeListActivity, approBean)
                                // Looked up again when the reply arrives because dataList may have
                                // changed meanwhile. A negative index means the entry is gone, and
                                // only the database row is updated.
                                val pos = dataList.indexOf(bean)
                                if (pos >= 0) {
                                    dataList[pos] = NoticeMsgBeanUtil.fromApproNotice(approBean)
                                    adapter.notifyItemChanged(pos)
                                }
                            }
                        } else {
                            // 已拉取最新的审批状态了
                            Logger.i("验证审批状态", "======批量拉取的是最新的======")
                        }
                    }, {

                    })
            }
        }
    }

    /**
     * Hands the shared msgId set and a lifecycle transformer to the caller, so status fetches made
     * elsewhere skip the same ids and end with this page.
     */
    fun getHasChangedMsgIdSet(onResult: (HashSet<String>, LifecycleTransformer<Result<OffLineNoticeMsgBean>>) -> Unit) {
        onResult(haveChangedMsgIdSet, bindToLifecycle())
    }

    private fun initScrollListener() {
        binding.noticeMessageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 获取第一个列表位置
                        val firstVisibleItemPosition =
                            binding.noticeMessageList.getChildLayoutPosition(binding.noticeMessageList.getChildAt(0))
                        val lastVisibleItemPosition =
                            binding.noticeMessageList.getChildLayoutPosition(binding.noticeMessageList.getChildAt(binding.noticeMessageList.childCount - 1))
                        val needUpdateData = dataList.filter {
                            !(dataList.indexOf(it) < firstVisibleItemPosition && dataList.indexOf(it) > lastVisibleItemPosition)
                            && it.tempType == 4
                        }

                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * Label of the active type filter. Pull-down refresh and onEmptyRefresh pass it on, and the
     * work filter dialog resets it to '全部类型'.
     */
    private var selectType = "全部类型"
    /**
     * Company rows copied from CompanyHolder.totalCompanies by updateCompanyData. They feed
     * initShow, the company picker and onChangeOrg.
     */
    private val workstationList = ArrayList<WorkStationBean>()

    @SuppressLint("CheckResult")
    private fun showMsgList(selectShowType: String = "全部类型") {
        showLoading()
        Observable.create<MutableList<NoticeMsgBean>> { emitter ->
            try {
                // Only the system query takes page, and the three approval-table sessions also
                // filter by companyId. Train, ticket, matter and team notices are read by user
                // alone.
                val list = when (sessionId) {
                    "systemNotification" -> {
                        SystemNotificationDaoOpe.getInstance()
                            .querySystemNoticeListByUidByPage(this@TcpNoticeListActivity, userId, page)?.map {
                                NoticeMsgBeanUtil.fromSystemNotice(it)
                            }?.toMutableList()
                    }
                    "kingdeeNotification" -> {
                        ApprovalNotificationDaoOpe.getInstance()
                            .queryApprovalNoticeListByUid_CompanyId_TypeByPage(
                                this@TcpNoticeListActivity, userId, companyId, 80000
                            )?.map {
                                NoticeMsgBeanUtil.fromApproNotice(it)
                            }?.toMutableList()
                    }
                    "managementPlatformNotification" -> {
                        ApprovalNotificationDaoOpe.getInstance()
                            .queryApprovalNoticeListByUid_CompanyId_TypeByPage(
                                this@TcpNoticeListActivity, userId, companyId, 110000
                            )?.map {
                                NoticeMsgBeanUtil.fromApproNotice(it)
                            }?.toMutableList()
                    }
                    "trainNotification" -> {
                        TrainNotificationDaoOpe.getInstance()
                            .queryTrainNoticeListByUidByPage(this, userId)
                            ?.map {
                                NoticeMsgBeanUtil.fromTrainNotice(it)
                            }?.toMutableList()
                    }
                    "ticketNotification" -> {
                        TicketNotificationDaoOpe.getInstance()
                            .queryTicketNoticeListByUidByPage(this, userId)
                            ?.map {
                                NoticeMsgBeanUtil.fromTicketNotice(it)
                            }?.toMutableList()
                    }
                    "matterNotification" -> {
                        MatterNotificationDaoOpe.getInstance()
                            .queryMatterNoticeListByUidByPage(this, userId)
                            ?.map {
                                NoticeMsgBeanUtil.fromMatterNotice(it)
                            }?.toMutableList()
                    }
                    "collaborateTeamNotification" -> {
                        TeamNotificationDaoOpe.getInstance()
                            .queryCollaborateTeamNoticeListByUidByPage(
                                this@TcpNoticeListActivity, userId
                            )?.map {
                                NoticeMsgBeanUtil.fromTeamNotice(it)
                            }?.toMutableList()
                    }
                    "approvalNotification" -> {
                        ApprovalNotificationDaoOpe.getInstance()
                            .queryApprovalNoticeListByUid_CompanyId_TypeByPage(
                                this@TcpNoticeListActivity, userId, companyId, 30000
                            )?.map {
                                NoticeMsgBeanUtil.fromApproNotice(it)
                            }?.toMutableList()
                    }
                    else -> {
                        WorkNotificationDaoOpe.getInstance()
                            .queryWorkNoticeListByUid_SessionIdByPage(
                                this@TcpNoticeListActivity, userId, sessionId
                            )?.map {
                                NoticeMsgBeanUtil.fromWorkNotice(it)
                            }?.toMutableList()
                    }
                }
                // pageList holds the usable entries and firstMsgList the whole local page,
                // including msgType 8 entries.
                pageList.clear()
                pageList.addAll(list?.filter {
                    it.msgType != 8
                } ?: mutableListOf())
                firstMsgList.clear()
                list?.let {
                    firstMsgList.addAll(it)
                }
                val faultFirstList = firstMsgList.filter {
                    it.msgType == 8
                }
                // The first 31 local entries. Only the msgType 8 branch below reads them.
                val firstList = firstMsgList.take(31)
                when {
                    // Goes to the server when the offline count is non-zero or no usable local
                    // entry exists. On success the server list replaces firstMsgList and sets
                    // minTime (the current time when empty), and the page index resets. On failure
                    // an empty list is emitted, which shows the empty view.
                    haveOffLineMsgCount != 0 || pageList.size == 0 -> {
                        Logger.i("列表页面", "===拉取离线消息用到的companyId=$companyId===")
                        getOffLineMsgOneTime(companyId, System.currentTimeMillis(), type, false, { offLineList -> // 拉取离线消息
                            firstMsgList.clear()
                            firstMsgList.addAll(offLineList)
                            minTime = offLineList.minByOrNull {
                                it.timestamp
                            }?.timestamp ?: System.currentTimeMillis()
                            emitter.onNext(offLineList.toMutableList())
                            offLineMsgPage = 0
                        }, {
                            emitter.onNext(ArrayList())
                        })
                    }
                    (haveOffLineMsgCount == 0) && faultFirstList.isNullOrEmpty() && pageList.size != 0 -> {
                        firstMsgList.minByOrNull {
                            it.timestamp
                        }?.let {
                            minTime = it.timestamp
                        }
                        emitter.onNext(firstMsgList)
                        Logger.i(
                            "列表页面",
                            "===展示本地消息==faultList.size=${faultFirstList.size}===pageList.size=${pageList.size}="
                        )
                    }
                    (haveOffLineMsgCount == 0) && faultFirstList.isNotEmpty() -> {
                        val offLineMsgs = firstList.filter {
                            it.msgType == 8
                        }
                        val dbMsgs = firstList.filter {
                            it.msgType != 8
                        }
                        val lastOfflineMsg = offLineMsgs.maxByOrNull {
                            it.timestamp
                        }
                        val firstDbMsg = dbMsgs.minByOrNull {
                            it.timestamp
                        }
                        // Kotlin binds && tighter than ||, so this reads (all four && terms) ||
                        // lastOfflineMsg == null. Local entries are shown when the first 31 hold
                        // exactly one msgType 8 entry no newer than the oldest usable one, or none
                        // at all. Example: type 8 at 100 with oldest usable 150 stays local; type
                        // 8 at 200 goes to the server.
                        if (lastOfflineMsg != null && firstDbMsg != null &&
                            (offLineMsgs.size == 1 && lastOfflineMsg.timestamp <= firstDbMsg.timestamp) ||
                            lastOfflineMsg == null
                        ) {
                            dbMsgs.minByOrNull {
                                it.timestamp
                            }?.let {
                                minTime = it.timestamp
                            }
                            // Only the usable entries among the first 31 are shown, so at most 31
                            // rows come from this path.
                            emitter.onNext(ArrayList(dbMsgs))
                            Logger.i("列表页面", "===展示本地数据===展示前30条====")
                        } else {
                            // Server fetch from the current time. Unlike the first branch, success
                            // here leaves offLineMsgPage as it is.
                            getOffLineMsgOneTime(companyId, System.currentTimeMillis(), type, false, { list -> // 拉取离线消息
                                minTime = list.minByOrNull {
                                    it.timestamp
                                }?.timestamp ?: System.currentTimeMillis()
                                emitter.onNext(list.toMutableList())
                            }, {
                                emitter.onNext(ArrayList())
                            })
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the DAO calls or the branch logic above ends in a toast and
                // an empty list, so the subscriber shows the empty view.
                ToastUtil.show(mContext!!, "查询系统消息失败")
                emitter.onNext(ArrayList())
            }
        }.compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({
                val isNotEmpty = it.isNotEmpty()
                if (isNotEmpty) {
                    // Reversed in place. In the local-only branch this is the firstMsgList object
                    // itself.
                    it.reverse()
                    setShowEmptyView(false)
                    var unReadList: MutableList<NoticeMsgBean>
                    if (page == 1) {
                        dataList.clear()
                        // Filter mode: matches are gathered in matchDataList. Example: 25 loaded
                        // with 4 matches calls queryMoreMsg for older entries; 7 more matches make
                        // 11, and that call shows them.
                        if (selectShowType != "全部类型") {   // 类型筛选
                            unReadList = matchData(it, selectShowType)
                            if (unReadList.size > 0) {
                                matchDataList.addAll(unReadList)
                            }
                            if (matchDataList.size >= 10) {
                                dataList.addAll(matchDataList)
                            } else {
                                // dataList was just cleared, so the adapter shows an empty list
                                // until the older query fills it.
                                adapter.notifyDataSetChanged()
                                queryMoreMsg(selectShowType, false)
                                return@subscribe
                            }
                        } else {
                            dataList.addAll(it)
                        }
                        adapter.notifyDataSetChanged()
                        showNewMsg()
                        binding.refreshLayout.finishRefresh()
                        hideLoading()
                    }
                    // Runs only when this subscriber showed the list itself, not when filter mode
                    // handed off to queryMoreMsg.
                    initRefreshButtonStatus()
                } else {
                    if (!isRefreshLoad) {
                        setShowEmptyView(true, "暂无数据", "")
                        dataList.clear()
                        adapter.notifyDataSetChanged()
                    }
                    hideLoading()
                    binding.refreshLayout.finishRefresh()
                }
            }, {
                hideLoading()
                binding.refreshLayout.finishRefresh()
            })
    }

    /**
     * Maps a filter label to one classifyType value. Example: '任务通知' keeps entries with
     * classifyType 3. A null list or unlisted label gives an empty list.
     */
    internal fun matchData(it: List<NoticeMsgBean>?, selectShowType: String): MutableList<NoticeMsgBean> {
        if (it == null) {
            return ArrayList()
        }
        return when (selectShowType) {
            "音/视频会议" -> it.filter { bean -> bean.classifyType == 5 }.toMutableList()
            "任务通知" -> it.filter { bean -> bean.classifyType == 3 }.toMutableList()
            "公告提醒" -> it.filter { bean -> bean.classifyType == 6 }.toMutableList()
            "协作消息" -> it.filter { bean -> bean.classifyType == 10 }.toMutableList()
            "工作汇报" -> it.filter { bean -> bean.classifyType == 4 }.toMutableList()
            "权限变更" -> it.filter { bean -> bean.classifyType == 7 }.toMutableList()
            "考勤提醒" -> it.filter { bean -> bean.classifyType == 1 }.toMutableList()
            "评论提醒" -> it.filter { bean -> bean.classifyType == 9 }.toMutableList()
            "项目通知" -> it.filter { bean -> bean.classifyType == 2 }.toMutableList()
            "企业数字报告" -> it.filter { bean -> bean.classifyType == 8 }.toMutableList()
            else -> ArrayList()
        }
    }

    /**
     * Filter matches gathered across recursive loads. It is cleared only when a new category is
     * picked in the work filter dialog.
     */
    internal val matchDataList: MutableList<NoticeMsgBean> = ArrayList()
    /**
     * Usable entries (msgType other than 8) of the latest local batch. Both loaders overwrite it.
     */
    internal val pageList: MutableList<NoticeMsgBean> = ArrayList()
    /**
     * Result list of queryMoreMsg. The same object is emitted and later cleared by the next pull.
     */
    internal val moreMsgList: MutableList<NoticeMsgBean> = ArrayList()
    /**
     * Entries of the latest first-page load, local or from the server. In the local-only branch
     * the object itself is emitted.
     */
    private val firstMsgList: MutableList<NoticeMsgBean> = ArrayList()

    // 跟服务器拉取离线消息
    private fun getOffLineMsgOneTime(
        tag: String,
        timeEnd: Long,
        sessionType: Int,
        isShowMore: Boolean,
        onSuccess: (List<NoticeMsgBean>) -> Unit,
        onFailer: (String) -> Unit,
    ) {
        // Requests one server page at offLineMsgPage for the tag, end time and session type, then
        // saves it locally. onSuccess gets the list handed back by the save step. A failed save or
        // request reaches onFailer. The IM token and userId are forced non-null with !!.
        ImServiceNetUtil.getOffLineNoticeMsgListByPage(
            bindToLifecycle(), UserHolder.getImTokenBean()?.token!!, offLineMsgPage,
            tag, timeEnd, sessionType, { list ->
                ImServiceNetUtil.saveOffLineNoticeMsgList(
                    this@TcpNoticeListActivity, userId!!, list,
                    { onSuccess(it) },
                    { onFailer("") }
                )
            }, { onFailer(it) }
        )
    }

    /**
     * Scrolls to the last entry unless it is already fully visible; force always scrolls. Posting
     * with zero delay lets the layout from the preceding notify run first.
     */
    internal fun showNewMsg(force: Boolean = false) {
        if (dataList.isNotEmpty()) {
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            if (force || lastVisibleItem != dataList.lastIndex) {
                binding.noticeMessageList.postDelayed({
                    binding.noticeMessageList.scrollToPosition(dataList.lastIndex)
                }, 0)
            }
        }
    }

    /**
     * The settings icon opens WorkNoticeSetActivity with a settingType that follows sessionId;
     * work sessions also pass logo, name and companyId with settingType 2. Icon 2 disables the
     * list and opens the company picker for types 30000 and 110000, or the type filter for 40000
     * and 20000. Other types do nothing.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == iv_rightTitle) {
            when (sessionId) {
                "managementPlatformNotification" -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withInt("settingType", 110000)
                        .withString("sessionId", sessionId).navigation()
                }
                "kingdeeNotification" -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withInt("settingType", 80000)
                        .withString("sessionId", sessionId).navigation()
                }
                "matterNotification" -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withInt("settingType", 70000)
                        .withString("sessionId", sessionId).navigation()
                }
                "ticketNotification" -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withInt("settingType", 60000)
                        .withString("sessionId", sessionId).navigation()
                }
                "approvalNotification" -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withInt("settingType", 30000)
                        .withString("sessionId", sessionId).navigation()
                }
                "systemNotification" -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withInt("settingType", 10000)
                        .withString("sessionId", sessionId).navigation()
                }
                "trainNotification" -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withInt("settingType", 90000)
                        .withString("sessionId", sessionId).navigation()
                }
                else -> {
                    ARouter.getInstance().build("/message/WorkNoticeSetActivity").withString("logo", companyLogo)
                        .withString("name", companyName).withString("companyId", companyId)
                        .withString("sessionId", sessionId).withInt("settingType", 2).navigation()
                }
            }

        } else if (v == this.iv_rightTitle2) {
            when (type) {
                30000 -> {
                    binding.noticeMessageList.isEnabled = false
                    // Refreshes workstationList so the picker shows current unread approval
                    // counts.
                    updateCompanyData()
                    showApproNoticeSelectDialog()
                }
                110000 -> {
                    binding.noticeMessageList.isEnabled = false
                    updateCompanyData()
                    showApproNoticeSelectDialog()
                }
                40000,
                20000 -> {
                    binding.noticeMessageList.isEnabled = false
                    showWorkNoticeSelectDialog()
                }
            }
        }
    }

    /**
     * Only type 20000 offers categories; every other type lists just '全部类型'. Picking that resets
     * the icon, hides the filter chip and reloads. Picking a category shows the chip, clears
     * matchDataList and reloads filtered, and the chip's cancel resets to no filter.
     */
    private fun showWorkNoticeSelectDialog() {
        val view = View.inflate(this@TcpNoticeListActivity, R.layout.dialog_notice_select, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        dialog.show()
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
            // Cancel re-enables the list that onNoDoubleClick disabled and hides the filter chip.
            binding.noticeMessageList.isEnabled = true
            binding.selectItemLayout.visibility = View.GONE
        }
        val selectList = view.findViewById<RecyclerView>(R.id.selectList)
        selectList.layoutManager = LinearLayoutManager(mContext)
        val list = when (type) {
            40000 -> arrayListOf("全部类型")
            20000 -> arrayListOf(
                "全部类型",
                "考勤提醒",
                "项目通知",
                "任务通知",
                "工作汇报",
                "音/视频会议",
                "公告提醒",
                "权限变更",
                "企业数字报告",
                "评论提醒",
                "协作消息"
            )
            30000 -> arrayListOf("全部类型")
            else -> arrayListOf("全部类型")
        }
        val adapter = CompanyNoticeSelectAdapter(mContext!!, list)
        selectList.adapter = adapter
        adapter.setItemClickListener(object : ItemClickListener {
            override fun onItemClick(pos: Int) {
                showLoading()
                dialog.dismiss()
                binding.noticeMessageList.isEnabled = true
                selectType = list[pos]
                when (selectType) {
                    "全部类型" -> {
                        iv_rightTitle2!!.setImageResource(R.drawable.icon_notice_select)
                        binding.selectItemLayout.visibility = View.GONE
                        page = 1
                        showMsgList()
                    }
                    else -> {
                        iv_rightTitle2!!.setImageResource(com.norrarix.ddbeslibrary.R.drawable.icon_notice_selected)
                        binding.selectItemLayout.visibility = View.VISIBLE
                        binding.selectTitle.text = selectType
                        binding.selectCancle.setOnClickListener {
                            iv_rightTitle2!!.setImageResource(R.drawable.icon_notice_select)
                            binding.selectItemLayout.visibility = View.GONE
                            selectType = "全部类型"
                            page = 1
                            showMsgList()
                        }
                        page = 1
                        matchDataList.clear()
                        showMsgList(selectType)
                    }
                }
            }
        })
    }

    /**
     * Company picker built from workstationList. Each row shows name, logo and a haveApprove
     * badge, where values above 99 read '99+' (example 120 gives '99+'). The divider is hidden on
     * the last row. Tapping a row switches companyId and reloads through onChangeOrg.
     */
    private fun showApproNoticeSelectDialog() {
        val view = View.inflate(mContext!!, R.layout.dialog_notice_select, null)
        view.findViewById<View>(R.id.title).visibility = View.GONE
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        dialog.show()
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
            binding.noticeMessageList.isEnabled = true
        }
        val selectList = view.findViewById<RecyclerView>(R.id.selectList)
        selectList.layoutManager = LinearLayoutManager(mContext)
        val adapter = MyAdapter(
            this, R.layout.item_company_list,
            workstationList, { pos: Int, data: WorkStationBean, itemView: View ->
                itemView.findViewById<TextView>(R.id.name_company).setText(data.name)
                ImageLoaderUtils.loadImage(this, itemView.findViewById<ImageView>(R.id.header_company), data.logo)
                val redDot = itemView.findViewById<TextView>(R.id.approval_red_dot)
                if (data.haveApprove > 0) {
                    redDot.visibility = View.VISIBLE
                    redDot.text = if (data.haveApprove > 99) "99+" else data.haveApprove.toString()
                } else {
                    redDot.visibility = View.GONE
                }
                if (pos == workstationList.lastIndex) {
                    itemView.findViewById<View>(R.id.line_middle).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.line_middle).visibility = View.VISIBLE
                }
            }, { _: Int, bean: WorkStationBean, _: View ->
                dialog.dismiss()
                binding.noticeMessageList.isEnabled = true
                showLoading()
                companyId = bean.companyId
                onChangeOrg()
            })
        selectList.adapter = adapter

    }

    /**
     * Copies the current company list so initShow and the picker read the same rows.
     */
    private fun updateCompanyData() {
        workstationList.clear()
        workstationList.addAll(CompanyHolder.totalCompanies)
    }

    /**
     * Resolves the company to show. A non-blank companyId takes its match or the first row, and a
     * blank one takes the current organisation or the first row. Example: companyId b with rows a
     * and c becomes a. It then clears that company's notifications and unread approvals, refreshes
     * the icons and reloads from page 1.
     */
    fun onChangeOrg(){
        page = 1
        val workStationBean = if (companyId.isNotBlank()) {
            val list = workstationList
            if (list.isNotEmpty()) {
                list.firstOrNull { it.companyId == companyId }
                    ?: list[0]
            } else {
                null
            }
        } else {
            CompanyHolder.currentOrg ?: if(workstationList.isNotEmpty()){
                workstationList[0]
            } else {
                null
            }
        }
        if (workStationBean != null) {
            companyId = workStationBean.companyId
            setSubhead(workStationBean.name)
        } else {
            hideSubhead()
        }
        if (companyId.isNotBlank()) {
            NotifyUtil.getInstance().clearNotify(companyId)
            CompanyHolder.clearUnReadApproCount(companyId) {
            }
            unReadCount = CompanyHolder.totalUnReadApproCount
            // Only hides the dot. initShow, called next, decides whether to show it.
            if (unReadCount <= 0) {
                hideRightRedDot()
            }
            initShow()
        }
        // dataList is not cleared here. showMsgList replaces it only when the new load returns
        // entries.
        showMsgList()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNoticeMsg(event: EventBusEvent<NoticeMsgBean>) {
        Logger.i(
            "验证审批",
            "==收到bus通知了=="
        )
        // The second null check turns event.data into a non-null local for the checks below.
        if (event.data == null) return
        val msg = event.data ?: return
        // Manage notices are appended only when both session and company match.
        if (event.code == "tcp_manage_notice_receive" && sessionId == msg.sessionId &&
            companyId == msg.companyId
        ) {
            dataList.add(msg)
            adapter.notifyDataSetChanged()
            showNewMsg()
        }
        // Ticket, train and matter notices are appended when the session matches, without a company check. The
        // others must match sessionId, and approval and work notices must also match companyId.
        if (((event.code == "tcp_system_notice_receive" ||
                    event.code == "tcp_teamwork_notice_receive") && sessionId == msg.sessionId) ||
            (event.code == "tcp_appro_notice_receive" && sessionId == msg.sessionId &&
                    companyId == msg.companyId) ||
            (event.code == "tcp_work_notice_receive" && sessionId == msg.sessionId &&
                    companyId == msg.companyId) ||
            ((event.code == "tcp_ticket_notice_receive" ||
            event.code == "tcp_train_notice_receive" ||
            event.code == "tcp_matter_notice_receive") && sessionId == msg.sessionId)
        ) {
            dataList.add(msg)
            adapter.notifyDataSetChanged()
            showNewMsg()
        } else if ((event.code == "tcp_appro_notice_change"
                    || event.code == "tcp_train_notice_change"
                    || event.code == "tcp_ticket_notice_change")
            && sessionId == msg.sessionId
        ) {
            Logger.i(
                "验证审批",
                "==收到通知后执行审批状态改变=="
            )
            val oldNotice = dataList.firstOrNull { it.cmdId == msg.cmdId }
            if (oldNotice != null) {
                val pos = dataList.indexOf(oldNotice)
                dataList[pos] = msg
                adapter.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Saves the signature bitmap as a png named by the current milliseconds in the signature
     * folder. The file and companyId go to the approval provider's upload_signature page. A JSON
     * result is parsed into UploadFileBean and passed to the adapter with the stored target bean
     * and button; a result of 0 or blank just hides loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    fun onReceiveSignatureResult(event: EventBusEvent<Bitmap>) {
        if(event.data != null && "signature_result" == event.code){
            val bitmap: Bitmap = event.data!!
            val signatureFile = DealFileUtil.saveBitmap(
                this,
                bitmap,
                System.currentTimeMillis().toString() + ".png",
                "signature"
            )

            // 准备数据
            val bundle = Bundle().apply {
                putSerializable("signature", signatureFile)
                putString("companyId", companyId)
            }
            showLoading()
            (ARouter.getInstance().build("/approval/provider").navigation() as RouteServiceProvider)
                .openPageWithResult(this@TcpNoticeListActivity, "upload_signature", bundle) { result: String ->
                    if(result != "0" && StringUtils.isNotBlankAndEmpty(result)){
                        val uploadFileBean = GsonUtil.fromJson(result, UploadFileBean::class.java)
                        adapter.forthButtonClick(targetBean,targetButton,uploadFileBean)
                    } else {
                        hideLoading()
                    }
                }


        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveKingUpdate(event: EventBusEvent<Int>) {
        // Only refresh_float_count_tag events carrying data update the badge.
        if (event.data != null && "refresh_float_count_tag" == event.code) {
            refreshFloatCountUi(event.data ?: 0)
        }
    }

    /**
     * Posts companyId with refresh_kingdee_apr_wait. The count comes back through
     * onReceiveKingUpdate.
     */
    private fun refreshFloatData() {
        EventBusUtils.sendEvent(EventBusEvent("refresh_kingdee_apr_wait", companyId))
    }

    /**
     * Applies only to type 80000. A count from 1 to 99 is shown as is, above 99 shows '99+'
     * (example 150), 0 hides the badge, and a negative count leaves it unchanged.
     */
    private fun refreshFloatCountUi(count: Int) {
        if (type == 80000) {
            when {
                count > 0 && count <= 99 -> {
                    binding.kingdeeUnreadTv.visibility = View.VISIBLE
                    binding.kingdeeUnreadTv.text = count.toString()
                }
                count > 99 -> {
                    binding.kingdeeUnreadTv.visibility = View.VISIBLE
                    binding.kingdeeUnreadTv.text = "99+"
                }
                count == 0 -> {
                    binding.kingdeeUnreadTv.visibility = View.GONE
                }
            }
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Retries the first-page load with the active filter label.
     */
    override fun onEmptyRefresh() {
        showLoading()
        showMsgList(selectType)
    }

    override fun onPause() {
        super.onPause()
        // Clears the page-open flag and notify target while paused. onResume sets both back.
        ImService.dealPageIsOpeningTagSet("tcp_notice_chat_page", false)
        NotifyUtil.getInstance().setCurrentTarget(null)
    }

    override fun onResume() {
        super.onResume()
        ImService.dealPageIsOpeningTagSet("tcp_notice_chat_page", true)
        NotifyUtil.getInstance().setCurrentTarget("0")
    }

    /**
     * Releases the status set and marks the session closed. Approval sessions also post
     * refresh_apr_wait so waiting counts elsewhere can be refreshed.
     */
    override fun onDestroy() {
        super.onDestroy()
        haveChangedMsgIdSet.clear()
        ImService.dealSessionIsOpeningTagSet(sessionId, false)
        if (type == 30000) {
            EventBusUtils.sendEvent(EventBusEvent("refresh_apr_wait", 0))
            Logger.i("刷新审批", "===所有审批未处理数===")
        }
    }

    companion object
}
