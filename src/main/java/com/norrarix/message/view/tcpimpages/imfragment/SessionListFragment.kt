/*
 * Shows the signed-in user's IM session list. Sessions are loaded from the local session DAO,
 * given a group logo and name from the group cache, stripped of hidden entries and ordered with
 * pinned ones first. The result fills sessionList, which the adapter shares, so every later reload
 * or patch edits that list in place and then notifies the adapter. EventBus subscribers,
 * view-model LiveData and onResume keep the list and the connection banner current. Row taps open
 * a group or single chat, and a long press on some titles opens a popup to pin or hide the row.
 * initView and initLogic must run before onResume or any event handler, because those use the
 * views and the adapter they set up.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.isGroup
import com.dalvirix.library.im.imtcp.isSingle
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.HideSessionCacheHolder
import com.dalvirix.library.im.util.GroupCacheHolder
import com.norrarix.common.base.ServerEnv
import com.norrarix.common.base.isDebug
import com.norrarix.common.base.local
import com.norrarix.common.helper.OnFragmentResumeListener
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.NotificationUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventRefreshOfflineData
import com.norrarix.flutter.EventToFlutterCreateFriend
import com.norrarix.flutter.EventUpdateSession
import com.norrarix.message.R
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.message.view.GroupChatInfoActivity
import com.norrarix.message.view.SingleChatViewModel
import com.norrarix.message.view.tcpimpages.GroupChatActivity
import com.norrarix.message.view.tcpimpages.SingleChatActivity
import com.norrarix.message.view.tcpimpages.historymsg.SearchHistoryMsgActivity
import com.norrarix.message.view.tcpimpages.imadapter.OnTcpSessionClickListener
import com.norrarix.message.view.tcpimpages.imadapter.SessionListAdapter
import com.miravia.lib.cachedweb.NetUtil
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class SessionListFragment : FlutterBaseFragment(), OnTcpSessionClickListener, CancelAdapt {
    /**
     * Created in initLogic. Because it is lateinit, onResume and the event handlers throw if they
     * run before initLogic has built it.
     */
    lateinit var adapter: SessionListAdapter
    private lateinit var sessionRecyclerView: RecyclerView
    /**
     * The adapter is built on this same instance, so clear/addAll/remove here change what the
     * adapter shows. Each change is followed by a notify call to keep rows in step.
     */
    private val sessionList = ArrayList<Session>()
    private lateinit var layout_notice: LinearLayout
    /**
     * Set to true by receiveStringEvent and never reset. Once it is set, onResume stops calling
     * listener.onResumed(0).
     */
    private var receiveState = false
    private lateinit var titleBarContainer: View
    private lateinit var titleBar: View
    private lateinit var ivToolbarRight: ImageView
    private lateinit var ivToolbarRight2: ImageView
    private lateinit var emptyPage: PageEmptyView
    private lateinit var layoutManager: LinearLayoutManager
    override fun getLayoutRes(): Int = R.layout.fragment_session
    val viewModel: SessionListViewModel by viewModels()
    val singleVM: SingleChatViewModel by viewModels()
    private var listener: OnFragmentResumeListener? = null
    private lateinit var ivPushClose : View
    private lateinit var clPushTip : View
    private lateinit var tvPushOpen: View

    /**
     * The listener is only called from onResume, and only while receiveState is still false.
     */
    fun setListener(listener: OnFragmentResumeListener?) {
        this.listener = listener
    }

    /**
     * Looked up inside clPushTip rather than rootView, and kept nullable so checkNotifyTip
     * tolerates its absence.
     */
    private var llPushTip : View? = null
    private lateinit var noteLayout: LinearLayout
    private lateinit var nodeTv: TextView
    /**
     * Binds every view the other methods use and attaches a vertical LinearLayoutManager. It
     * starts with the connection banner hidden; onResume and the connection events show it again.
     */
    override fun initView(rootView: View) {
        clPushTip = rootView.findViewById(R.id.cl_notify_tip)
        tvPushOpen = rootView.findViewById(R.id.tv_open_push)
        ivPushClose = rootView.findViewById(R.id.iv_close_push_tip)
        llPushTip = clPushTip.findViewById(R.id.ll_push_tip)
        sessionRecyclerView = rootView.findViewById(R.id.messageList)
        layout_notice = rootView.findViewById(R.id.notice_layout)
        netMsgShowText = rootView.findViewById(R.id.netMsgShowText)
        emptyPage = rootView.findViewById(R.id.layout_empty_layout)
        layoutManager = LinearLayoutManager(activity)
        sessionRecyclerView.layoutManager = layoutManager
        noteLayout = rootView.findViewById(R.id.test_im_node_layout)
        nodeTv = rootView.findViewById(R.id.socket_node)
        initTitleBar(rootView)
        layout_notice.visibility = View.GONE
        showImNode()
    }

    private fun showImNode() {
        // The current long-connection node is shown only outside the PRO environment; production
        // keeps the node row in its layout default state.
        if (local != ServerEnv.PRO) {
            noteLayout.visibility = View.VISIBLE
            nodeTv.text = "当前节点 ${ImService.longConnectUrl.orEmpty()}"
        }
    }

    /**
     * Does nothing unless CacheDataHolder says a check is due. The banner is hidden only when both
     * the system notification permission and the in-app message push are enabled; if either is
     * off, it is shown.
     */
    private fun checkNotifyTip() {
        if (CacheDataHolder.needCheckPushState()) {
            val enableSys = CacheDataHolder.sysPushEnable(mActivity)
            if (enableSys && CacheDataHolder.msgPushEnable()) {
                clPushTip.visibility = View.GONE
            } else {
                clPushTip.visibility = View.VISIBLE
                llPushTip?.let {
                    // Alpha 25 out of 255 makes the tip background about 10% opaque.
                    it.background?.alpha = 25
                }
                // Coming back from the notification settings screen runs this check again, so the
                // banner hides itself once the user has turned push on. Listeners are reassigned
                // on each call, replacing earlier ones.
                tvPushOpen.setOnClickListener {
                    NotificationUtil.openNotificationSetting(mActivity, object : NotificationUtil.OnNextLitener {
                        override fun onNext() {
                            checkNotifyTip()
                        }
                    })
                }
                ivPushClose.setOnClickListener {
                    // Records when the banner was dismissed through CacheDataHolder, then hides it
                    // for the current screen.
                    CacheDataHolder.savePushStateLastCheck(System.currentTimeMillis())
                    clPushTip.visibility = View.GONE
                }
            }
        }
    }

    private fun initTitleBar(rootView: View) {
        titleBar = rootView.findViewById(LibR.id.title_bar_root)
        titleBar.setBackgroundColor(mActivity.resources.getColor(LibR.color.white))
        titleBarContainer = titleBar.findViewById(LibR.id.title_bar_container)
        titleBar.findViewById<View>(LibR.id.title_bar_line).visibility = View.VISIBLE
        ivToolbarRight = titleBar.findViewById(R.id.iv_right)
        ivToolbarRight.visibility = View.VISIBLE
        ivToolbarRight.setImageResource(LibR.drawable.add_home_icon_2)
        ivToolbarRight2 = titleBar.findViewById(LibR.id.iv_right2)
        ivToolbarRight2.visibility = View.VISIBLE
        ivToolbarRight2.setImageResource(LibR.drawable.ic_search_2)
        // Both right-hand icons use the fragment as their click listener; onNoDoubleClick tells
        // them apart by view id.
        ivToolbarRight.setOnClickListener(this)
        ivToolbarRight2.setOnClickListener(this)
        // loadingBar is bound here because the sessionTopLoading observer in initLogic toggles it.
        loadingBar = rootView.findViewById(LibR.id.session_loading_tip)
        setStatusBarView(titleBarContainer)
    }

    override fun initLogic() {
        super.initLogic()
        if (UserHolder.isLogin) {
            titleBar.findViewById<View>(LibR.id.cl_left).visibility = View.VISIBLE
            val ivToolbarLeft = titleBar.findViewById<ImageView>(R.id.iv_left)
            // Assumes currentUser is non-null whenever isLogin is true; the `!!` throws otherwise.
            ImageLoaderUtils.loadImage(mActivity, ivToolbarLeft, UserHolder.currentUser!!.avatar)
            ivToolbarLeft.setOnClickListener {
                EventBusUtils.sendEvent(EventBusEvent("Event_click_home_work_left", 0))
            }
        } else {
            titleBar.findViewById<View>(LibR.id.cl_left).visibility = View.INVISIBLE
            val ivToolbarLeft = titleBar.findViewById<ImageView>(R.id.iv_left)
            ivToolbarLeft.visibility = View.INVISIBLE
        }

        // First load from the database. sessionList is filled before the adapter is created so the
        // first layout already has rows.
        var list = updateSessionList()
        sessionList.clear()
        sessionList.addAll(list)

        if (isDebug()) {
            showLog("session list [${GsonUtil.toJson(list)}]")
        }

        adapter = SessionListAdapter(requireActivity(), sessionList)
        adapter.setItemListener(this)
        sessionRecyclerView.adapter = adapter
        // 通知刷新IM未读信息数
        showLog("通知刷新会话未读消息数")
        // Tells listeners the unread totals may have changed now that the list is loaded.
        UnReadUtil.sendUnReadCountChanged(requireContext())

        changeEmtyView()

        // This retry listener only tries to log in again when the device has a network. The
        // "im_login_multi" event later replaces it with a logout prompt.
        layout_notice.setOnClickListener {
            // 重新登录
            showLog("点击尝试重新登录IM")
            if (NetUtil.isConnected(requireContext())) {
                loginLongConnect()
            } else {
                "未连接网络".toast()
            }
        }

        // 监听滑动事件
        sessionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Second half of the two-step scroll in smoothMoveToPosition. When a target
                    // lay below the last visible row, the first scroll only brought it on screen,
                    // and this call aligns it once scrolling stops.
                    if (shouldMove) {
                        shouldMove = false
                        smoothMoveToPosition(mPosition)
                    }
                    val mFirstVisPos =
                        sessionRecyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    for (i in mFirstVisPos until sessionList.size) {
                        if (i >= 0 && sessionList[i].noDisturb == 0) {
                            if (sessionList[i].notReadCount > 0) {
                                val session = sessionList[i]
                                val unreadMsgList = sessionList
                                    .filter { it.noDisturb == 0 }
                                    .filter { it.notReadCount > 0 }
                                break
                            }
                        }
                    }
                }
            }
        })
        // Shows loadingBar while the view model reports sessionTopLoading as true.
        viewModel.sessionTopLoading.observe(this) {
            loadingBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        // A true value means the offline fetch has written new data, so the whole list is read
        // again from the database instead of being patched.
        viewModel.offlineUpdate.observe(this) {
            if (it) {
                val list = updateSessionList()
                sessionList.clear()
                sessionList.addAll(list)
                adapter.notifyDataSetChanged()
                changeEmtyView()
            }
        }
        // Started after both observers are attached; its outcome reaches the screen through
        // offlineUpdate and sessionTopLoading.
        viewModel.fetchOfflineSession(requireContext())
    }

    /**
     * A null DAO result becomes an empty list. Sessions keep their database order inside each
     * group because partition preserves order. For example, [A top0, B top1, C hidden, D top1]
     * becomes [B, D, A].
     */
    private fun updateSessionList(): List<Session> {
        val list = SessionDaoOpe.getInstance()
            .querySessionListByUid(mActivity, userId)
            ?.toList() ?: arrayListOf()
        // Skipped when the group cache is empty. Otherwise each session whose id matches a cached
        // groupId takes that group's logo, and takes its name only when the stored name is null or
        // empty.
        GroupCacheHolder.cacheGroupList.takeIf { it.isNotEmpty() }?.let { groupList ->
            list.forEach { session ->
                groupList.forEach {
                    if (it.groupId == session.sessionId) {
                        session.headerUrl = it.logo
                        if (session.name.isNullOrEmpty()) {
                            session.name = it.name
                        }
                    }
                }
            }
        }
        val filterHide = list.filter { it.sessionHidden == 0 }
        // first holds pinned sessions (sessionTop == 1), second everything else, so pinned rows
        // always come first.
        val partition = filterHide.partition { it.sessionTop == 1 }
        return ArrayList<Session>().apply {
            addAll(partition.first)
            addAll(partition.second)
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_right -> {
                // Posts an event for the Flutter side to start its create-friend flow; nothing
                // else happens on this screen.
                EventBus.getDefault().post(EventToFlutterCreateFriend())
            }
            LibR.id.iv_right2 -> {
                startActivity(Intent(activity, SearchHistoryMsgActivity::class.java))
            }
        }
    }

    override fun lazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSessionChange(event: EventBusEvent<Session>) {
        // Any existing entry with the same sessionId is removed first, so a session never appears
        // twice. For example, [P1 pinned, U1, U2] with an unpinned update to U2 becomes [P1, U2,
        // U1].
        if (event.code == "tcp_session_change") {
            event.data?.run {
                // Inside this run block, sessionId and sessionTop refer to the incoming event
                // session.
                val oldSession = sessionList.find { it.sessionId == sessionId }
                oldSession?.run {
                    sessionList.remove(oldSession)
                }
                // Pinned sessions go to index 0; unpinned ones go just before the first unpinned
                // entry, i.e. right after the pinned block. If no unpinned entry exists, it goes
                // to the end of the list.
                if (sessionTop == 1) {
                    sessionList.add(0, this)
                } else {
                    val first = sessionList.find { it.sessionTop == 0 }
                    first?.let {
                        val index = sessionList.indexOf(first)
                        sessionList.add(index, this)
                    } ?: sessionList.add(this)
                }
                adapter.notifyDataSetChanged()
                changeEmtyView()
            }
        } else if (event.code == "tcp_session_change_del") {
            // This code does not remove anything. It copies the new msgContent onto the matching
            // row and redraws only that row. A session not in the list is ignored.
            event.data?.let { session ->
                sessionList.find { it.sessionId == session.sessionId }?.also { matchSession ->
                    matchSession.msgContent = session.msgContent
                    val idx = sessionList.indexOf(matchSession)
                    adapter.notifyItemChanged(idx)
                }
            }
        }
    }

    /**
     * Every EventBusEvent reaches all four EventBusEvent subscribers here, because EventBus
     * matches on the raw class and generics are erased. Each subscriber filters by code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOfflineNew(event: EventBusEvent<Any>) {
        if (event.code == "OFFLINE_NEW_SESSION_LIST") {
            Timber.i("receiveOfflineNew 更新离线 会话")
            // The reload is posted to the main handler after 1000 ms instead of running at once.
            // The list is then rebuilt from the database.
            BaseApplication.mMainThreadHandler.postDelayed({
                val list = updateSessionList()
                sessionList.clear()
                sessionList.addAll(list)
                adapter.notifyDataSetChanged()
                changeEmtyView()
            }, 1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveStringEvent(event: EventBusEvent<String>) {
        // Because of type erasure, this runs for every EventBusEvent code, not only ones carrying
        // a String, so any such event marks receiveState.
        receiveState = true
        when (event.code) {
            "msg_notify_change" -> {
                checkNotifyTip()
                adapter.notifyDataSetChanged()
            }
            "OFFLINE_NEW_SESSION_LIST" -> {

            }
            "tcp_exit_refresh_group_list" -> {
                val groupId = event.data ?: ""
                // 优先判断打开界面的状态
                if (!AppManager.single_instance.isOpenActivity(GroupChatInfoActivity::class.java)) {
                    if (!AppManager.single_instance.isOpenActivity(GroupChatActivity::class.java)) {
                        // 先去clear群信息
                        SessionDaoOpe.getInstance()
                            .querySessionByUid_SessionId(requireContext(), userId, groupId)?.apply {
                                sessionHidden = 1
                                SessionDaoOpe.getInstance().updateSession(requireContext(), this)
                                adapter.list.filter { sessionId == it.sessionId }.firstOrNull()?.let {
                                    adapter.list.remove(it)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        GroupDaoOpe.getInstance().deleteData(requireContext(), groupId)
                    }
                }
            }
            "net_connect_failed" -> {
                showLog("消息首页  获取到无网络 状态")
                layout_notice.visibility = View.VISIBLE
                // data must be a numeric string here. A positive number switches the banner to the
                // tap-to-connect prompt, and zero or null means the network is unavailable; a
                // non-numeric value throws from toInt.
                if ((event.data?.toInt() ?: 0) > 0) {
                    netMsgShowText.text = "点击连接"
                } else {
                    netMsgShowText.text = "当前网络不可用，请检查网络设置"
                }
            }
            "tcp_login_longconnect_failer" -> {
                showLog("消息首页  获取到无网络 状态")
                layout_notice.visibility = View.VISIBLE
                // A currentNetState of 0 is treated as no network; any other value means the
                // connection is being retried.
                if (BaseApplication.currentNetState != 0) {
                    netMsgShowText.text = "连接中..."
                } else {
                    netMsgShowText.text = "当前网络不可用，请检查网络设置"
                }
            }
            "tcp_login_longconnect_success" -> {
                showLog("im login success2")
                layout_notice.visibility = View.GONE
                showImNode()
                // After a successful IM login, offline sessions are fetched again so messages
                // missed while disconnected appear.
                viewModel.fetchOfflineSession(requireContext())
            }
            "im_login_multi" -> {
                layout_notice.visibility = View.VISIBLE
                netMsgShowText.text = "您的账号已在其他地方登录，请重新登录"
                // Replaces the banner's retry-login listener with one that hides the banner and
                // shows the logout dialog. That listener stays in place until initLogic runs
                // again.
                layout_notice.setOnClickListener {
                    layout_notice.visibility = View.GONE
                    showLog("sessionListFragment 您的账号已在其他地方登录，请重新登录1")
                    showLogOutDialog("您的账号已在其他地方登录，请重新登录")
                }
            }
            "user_info_update" -> {
                // The avatar is reloaded only when the update is for the current user's own id.
                if (event.data != null && event.data == UserHolder.userId) {
                    val ivToolbarLeft = titleBar.findViewById<ImageView>(R.id.iv_left)
                    ImageLoaderUtils.loadImage(
                        mActivity,
                        ivToolbarLeft,
                        UserHolder.currentUser!!.avatar
                    )
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSessionMoveTo(event: EventBusEvent<Int>) {
        if (event.code == "tcp_session_move_to") {
            // position indexes the unmuted sessions with unread messages, not sessionList. For
            // example, with [A muted 3 unread, B 0, C 2, D 5] the subset is [C, D], so position 1
            // scrolls to D at index 3. Out-of-range positions are ignored.
            event.data?.let { position ->
                val unreadMsgList = sessionList.filter { it.noDisturb == 0 }
                    .filter { it.notReadCount > 0 }
                if (position < unreadMsgList.size) {
                    val session = unreadMsgList[position]
                    val sessionPosition = sessionList.indexOf(session)
                    smoothMoveToPosition(sessionPosition)
                }
            }
        }
    }

    /**
     * 滑动到指定位置
     */
    private fun smoothMoveToPosition(sessionPosition: Int) {
        // 第一个可见位置
        val firstItem =
            sessionRecyclerView.getChildLayoutPosition(sessionRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = sessionRecyclerView.getChildLayoutPosition(
            sessionRecyclerView.getChildAt(sessionRecyclerView.childCount - 1)
        )
        // firstItem and lastItem are adapter positions of the attached children, so the three
        // branches cover targets above, inside and below the visible window.
        if (sessionPosition < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            sessionRecyclerView.smoothScrollToPosition(sessionPosition)
        } else if (sessionPosition <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前.
            // smoothScrollBy来滑动到指定位置
            val movePosition = sessionPosition - firstItem
            // Guards getChildAt against an index outside the attached children.
            if (movePosition in 0 until sessionRecyclerView.childCount) {
                // Scrolling by the child's top offset moves that row to the top edge of the list.
                val top = sessionRecyclerView.getChildAt(movePosition).top
                sessionRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 如果跳转位置在最后可见项之后，则先调用smoothScrollToPosition然后再调用当前方法滚动到指定位置
            sessionRecyclerView.smoothScrollToPosition(sessionPosition)
            // Remembers the target so the idle scroll callback can finish the alignment once the
            // first scroll stops.
            mPosition = sessionPosition
            shouldMove = true
        }
    }

    @Subscribe
    fun refreshGroupInfo(body: GroupInfoRefresh) {
        // 只要存在会话就会抛出异常
        sessionList.forEach {
            it.sessionId
            throw NullPointerException()
        }
    }

    @Subscribe
    fun reLoadOfflineData(body: EventRefreshOfflineData) {
        // Triggers the same offline fetch as initLogic; results arrive through the offlineUpdate
        // observer.
        viewModel.fetchOfflineSession(requireContext())
    }

    @Subscribe
    fun updateSessionFromFlutterUserInfo(body: EventUpdateSession) {
        throw NullPointerException()
    }

    /**
     * Reloads the whole list from the database on every resume, so changes made in chat screens
     * show up without needing events. Then the banner is set from ImService.loginState.
     */
    override fun onResume() {
        super.onResume()
        if (!receiveState) {
            listener?.onResumed(0)
        }
        // Re-checking here catches push settings the user changed outside the app.
        checkNotifyTip()

        var list = updateSessionList()
        sessionList.clear()
        sessionList.addAll(list)
        adapter.notifyDataSetChanged()
        changeEmtyView()

        val connectingState = ImService.loginState
        Logger.i(
            "---执行----长链接的状态----",
            "----longConnectState---" + connectingState
        )
        if (!connectingState) {
            //处于断开、正在连接中
            layout_notice.visibility = View.VISIBLE
            if (BaseApplication.currentNetState != 0) {
                netMsgShowText.text = "连接中..."
            } else {
                netMsgShowText.text = "当前网络不可用，请检查网络设置 "
            }
        } else {
            //已连接
            layout_notice.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /*处理消息列表的点击事件*/
    override fun onItemClick(position: Int) {
        // Only session types 2 and 50000 (group) and 1 (single) open a screen; any other type does
        // nothing on tap.
        if (sessionList.isNotEmpty()) {
            val bean = sessionList[position]
            Logger.i("---执行---传递到聊天页的--name--", "--bean.name---" + bean.name)
            if (bean.sessionType == 2 ||
                bean.sessionType == 50000
            ) {
                //群聊界面
                val groupInfo = GroupCacheHolder.getGroupInfo(bean.sessionId)
                // Group chats open through the ARouter path. companyId comes from the cached group
                // info and falls back to an empty value when the group is not cached.
                ARouter.getInstance()
                    .build("/message/GroupChatMessageActivity")
                    .withString("targetId", bean.sessionId)
                    .withString("targetName", bean.name)
                    .withString("targetLogo", bean.headerUrl)
                    .withString("companyId", groupInfo?.companyId ?: "")
                    .withInt("isOpenDistrub", bean.noDisturb)
                    .withInt("notReadCount", bean.notReadCount)
                    .navigation()
                adapter.notifyDataSetChanged()
            } else if (bean.sessionType == 1) {
                //单聊界面

                val intent = Intent(activity, SingleChatActivity::class.java)
                // Single chats pass appChatId as targetId and sessionId separately. Request code
                // 34 is not matched in onActivityResult here, so its result goes to super.
                intent.putExtra("targetId", bean.appChatId)
                intent.putExtra("targetName", bean.name)
                intent.putExtra("targetLogo", bean.headerUrl)
                intent.putExtra("sessionId", bean.sessionId)
                intent.putExtra("notReadCount", bean.notReadCount)
                intent.putExtra("isOpenDistrub", bean.noDisturb)
                startActivityForResult(intent, 34)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /*处理长按事件*/
    override fun onLongClick(view: View, position: Int, message: String) {
        // Only the titles listed in the first branch open the menu; any other title returns at
        // once.
        when (message) {
            "综合管理平台", "合作团队消息", "", "培训提醒", "审批通知",
            "工作通知", "工单通知", "库存通知", "系统消息" -> {

            }
            else -> return
        }

        // 2 means the delete row is shown and 1 means it is hidden; the value changes how far the
        // popup is lifted near the screen bottom.
        var showDelete = 2
        val pop =
            LayoutInflater.from(mActivity).inflate(LibR.layout.item_pop_view, null, false)
        val tvDeleteMsg =
            pop.findViewById<TextView>(LibR.id.pop_delete_msg)
        val tvDisturb =
            pop.findViewById<TextView>(LibR.id.pop_set_disturb)
        val tvOneLine = pop.findViewById<View>(LibR.id.pop_one_line)
        val tvOneLine1 = pop.findViewById<View>(LibR.id.pop_one_line1)
        val tvTopMsg = pop.findViewById<TextView>(LibR.id.pop_top_msg)

        val session = sessionList[position]
        if (session.sessionTop == 1) {
            tvTopMsg.text = "取消置顶"
        } else {
            tvTopMsg.text = "置顶"
        }


        if (session.noDisturb == 1) {
            tvDisturb.text = "关闭免打扰"
        } else {
            tvDisturb.text = "启动免打扰"
        }

        //这几类通知只屏蔽删除功能
        if (message == "审批通知" || message == "工单通知" || message == "库存通知") {
            showDelete = 1
            XUtil.hideView(tvDeleteMsg, tvOneLine1)
        }

        //获取IM token
        val tcpChannel = UserHolder.imToken
        //屏幕宽度
        val widthPixels = ScreenUtils.widthPixels(mActivity)
        //屏幕高度
        val nHeightPx = ScreenUtils.heightPixels(mActivity)
        //获取点击域的位置信息
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        //获取点击域的点击区间
        val nY = location[1]

        // The popup is shifted right by a quarter of the screen width and, by default, up by a
        // fifth of the row height.
        var nXoff = widthPixels / 4
        var nYoff = -view.height / 5

        //判断基础区间
        val nHConfig = nHeightPx - (nHeightPx / 4)
        // Rows whose top lies in the bottom quarter of the screen open the popup higher. For
        // example, on a 2000 px screen a 200 px row at y 1600 is past 1500, so nYoff becomes -300
        // with delete hidden, or -400 otherwise.
        if (nY > nHConfig) nYoff =
            if (showDelete == 1) -view.height - view.height / 2 else -view.height - view.height

        val itemPwindow =
            PopupWindow(pop, (widthPixels * 0.4).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A transparent background drawable is set along with the touch flags for the popup
        // window.
        itemPwindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        itemPwindow.isOutsideTouchable = false
        itemPwindow.isTouchable = true


        //置顶
        tvTopMsg.setOnClickListener {
            itemPwindow.dismiss()
            msgTop(position)
        }

        //删除
        tvDeleteMsg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // deleteData keeps its false default, so this only hides the session and leaves
                // its row and messages in the database.
                dealMsgDelete(position)
                itemPwindow.dismiss()
                adapter.notifyDataSetChanged()
            }
        })
        // This handler logs the session id and closes the popup; it does not change the no-disturb
        // flag.
        tvDisturb.setOnClickListener {
            //session 对应的用户信息
            val userInfo = session.sessionId
            Logger.i(
                "--执行---点击事件--关闭 3-30-1-",
                "session对应的用户信息是  $userInfo"
            )
            itemPwindow.dismiss()
        }
        itemPwindow.showAsDropDown(view, nXoff, nYoff)
    }

    private fun msgTop(position: Int) {
        val session = sessionList[position]
        // Maps the session to the type code resetSessionTop expects: 1 for single, 2 for group and
        // 3 for anything else.
        val sessionType = when {
            isSingle(session) -> 1
            isGroup(session) -> 2
            else -> 3
        }
        val sessionId = session.sessionId
        // topState is the new state: true pins a currently unpinned session, and false unpins a
        // pinned one.
        val topState = session.sessionTop == 0
        singleVM.resetSessionTop(requireContext(), userId, sessionType, sessionId, topState) {
            // The callback is wrapped in runOnUiThread so that the list and adapter are touched on
            // the main thread, whatever thread resetSessionTop calls back on. Then the list is
            // rebuilt so the row moves into or out of the pinned block.
            requireActivity().runOnUiThread {
                val list = updateSessionList()
                sessionList.clear()
                sessionList.addAll(list)
                adapter.notifyDataSetChanged()
                changeEmtyView()
            }
        }
    }

    private fun dealMsgDelete(position: Int, deleteData: Boolean = false) {
        //判断是否是最后一条
        val isLastMsg = position == sessionList.lastIndex
        //获取取消通知的目标对象
        val unNotifyUID = sessionList[position].appChatId!!
        //清除本条消息的通知
        NotifyUtil.getInstance().clearNotify(unNotifyUID)
        // Only when deleteData is true are the session row and its messages removed. In every case
        // the session is marked hidden, saved, and its id stored in HideSessionCacheHolder, so
        // updateSessionList skips it.
        if (deleteData) {
            SessionDaoOpe.getInstance().deleteSession(mActivity, sessionList[position])
            MessageDaoOpe.getInstance()
                .deleteMessageListByUid_ChatId(mActivity, userId!!, unNotifyUID)
        }
        sessionList[position].sessionHidden = 1
        SessionDaoOpe.getInstance().updateSession(mActivity, sessionList[position])
        // 保存隐藏的session id
        HideSessionCacheHolder.saveHideSessionId(sessionList[position].sessionId)
        // 清除指定位置
        sessionList.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Rows after the removed one shift up by one, so their positions are refreshed. For
        // example, removing index 2 of 6 refreshes positions 2 to 4 of the remaining 5.
        if (!isLastMsg) {
            adapter.notifyItemRangeChanged(position, sessionList.size - position)
        } else {
            adapter.notifyItemChanged(sessionList.lastIndex)
        }
        //通知刷新未读信息
        UnReadUtil.sendUnReadCountChanged(requireContext())
        // This does the same as changeEmtyView, run directly after the removal.
        if (sessionList.size == 0) {
            emptyPage.show()
        } else {
            emptyPage.hide()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK return for PUSHLISTCHECK re-checks the push banner; every other result
        // goes to the base class.
        if (requestCode == PUSHLISTCHECK && resultCode == Activity.RESULT_OK) {
            checkNotifyTip()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 切换list的空View
     */
    private fun changeEmtyView() {
        // Shows the empty page exactly when sessionList has no entries. It is called after each
        // full reload or insertion.
        if (sessionList.size > 0) {
            emptyPage.hide()
        } else {
            emptyPage.show()
        }
    }

    /**
     * These fields are shared between smoothMoveToPosition, which sets them, and the idle scroll
     * callback, which reads and clears them.
     */
    private var mPosition = 0
    private var shouldMove = false

    private fun loginLongConnect() {
        //检查长链接登录状态
        val connectingState = ImService.loginState

        Logger.i("----执行---im长链接登录---", "--准备登陆-longConnectState-$connectingState")
        Logger.i(
            "----执行---im长链接登录---",
            "--准备登陆-imtoken-isEmpty-" + UserHolder.imToken.isNullOrEmpty()
        )
        // A login is started only when the long connection is not logged in and an IM token is
        // present.
        if (!connectingState) {
            val userToken = UserHolder.imToken
            if (!userToken.isNullOrEmpty()) {
                ImService.doLogin(requireContext(), userToken)
            }
        }
    }

    companion object {
        /**
         * The request code that onActivityResult matches to re-check the push banner.
         */
        const val PUSHLISTCHECK = 0x0054
    }

    /**
     * Bound in initView; it holds the connection/network message shown in the banner.
     */
    private lateinit var netMsgShowText: TextView//网络提示信息
    /**
     * Bound in initTitleBar and shown or hidden by the sessionTopLoading observer.
     */
    private lateinit var loadingBar: TextView
}
