/*
 * Hosts the app's main screen: five bottom tabs over a ViewPager, plus a left drawer that shows
 * either a team list or the user's own entries, depending on the page. initImmersion and initView
 * bring up the IM service, the tabs and both drawer panels. A connectivity receiver, registered in
 * onResume, drives onNetEnable, which submits the start call and loads teams, friends and groups.
 * Loading teams through the org route service leads on to IM token handling or IM login, and
 * GlobalCompanyHolder observers feed showOrg, which pulls entry lists and unread approval counts.
 * Much of the state moves through EventBus events, received in the Subscribe methods and posted
 * out to the tab pages. workList and userEnts back their drawer adapters and are changed in place.
 */
package com.norrarix.dalvirix

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.DalviRixDbManager
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.util.FriendCacheHolder
import com.dalvirix.library.im.util.GroupService
import com.gyf.immersionbar.ImmersionBar
import com.norrarix.addressbook.AddressProvider
import com.norrarix.approval.utils.UploadFileUtil
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.base.isDebug
import com.norrarix.common.helper.OnFragmentResumeListener
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.databinding.ActivityHomeBinding
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.bean.EntroyBean
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.GroupCreateBean
import com.norrarix.ddbeslibrary.bean.GroupInviteUserInfoBean
import com.norrarix.ddbeslibrary.bean.InteGrateBean
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.receiver.NetBroadcastReceiver
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.interceptor.RequestCache
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.utils.AppVersionCheckUpdateUtil
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.ScanResultUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.GlideEngine
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.luck.picture.lib.config.PictureSelectionConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.max

/**
 * Registered with ARouter at /app/HomeActivity. Besides its own UI, it listens for page changes,
 * drawer motion, team row clicks in the drawer and child page resume callbacks.
 */
@Route(path = "/app" + "/HomeActivity")
class HomeActivity : MyUseBindingActivity<ActivityHomeBinding>(), ViewPager.OnPageChangeListener,
    CompanyListAdapter.WorkItemClick, OnFragmentResumeListener, DrawerLayout.DrawerListener {
    private val contentViewResId: Int = R.layout.activity_home

    override fun getContentViewResId() = contentViewResId

    /**
     * Labels of the five bottom tabs. The array size also sets the ViewPager's off-screen limit
     * and the loop count in initTab, and index i pairs with imgTabId[i].
     */
    private val tabsTexts = arrayOf("消息", "任务", "工作", "云文档", "通讯录")

    /**
     * Created in initOrgDrawer over workList; later code refreshes it with notifyDataSetChanged
     * after changing workList.
     */
    private lateinit var workAdapter: CompanyListAdapter

    /**
     * Counts firstLoadPage calls; each call increments it before loading home data.
     */
    private var tag = 0

    /**
     * Set to false when the network drops or an im_login_failed event arrives.
     */
    private var imLoginSuccess: Boolean = false

    /**
     * Tab icon selectors, one per entry of tabsTexts, in the same order.
     */
    private val imgTabId = intArrayOf(
        R.drawable.selector_mes_tab,
        R.drawable.selector_task_tab,
        R.drawable.selector_work_tab,
        R.drawable.selector_yun_doc,
        R.drawable.selector_address_tab
    )
    /**
     * Unread badge on the message tab (index 0). initTab captures it and showSessionCount fills
     * it.
     */
    private var firstTab: TextView? = null
    /**
     * Badge on the address book tab (index 4); initLogic looks it up again from the tab's custom
     * view if it is still null.
     */
    private var addressTab: View? = null

    /**
     * Time of the last back press that showed the exit hint; a second press within 2000 ms of it
     * leaves for the home screen.
     */
    private var exitTime: Long = 0

    /**
     * Request code that onActivityResult matches to hand a scan result to ScanResultUtil.
     */
    private val scan = 6

    private var immersionBar: ImmersionBar? = null

    /**
     * Created eagerly, registered in registerNetReceiver, then unregistered and set to null in
     * onDestroy; the null checks in both places depend on that.
     */
    private var receiver: NetBroadcastReceiver? = NetBroadcastReceiver()
    /**
     * Time of the last onStartApp call that passed the throttle, used to drop repeats within 2000
     * ms.
     */
    private var lastTime: Long = 0
    /**
     * Team rows shown in the org drawer. The same list object is handed to CompanyListAdapter, so
     * it is changed in place with clear and addAll and never reassigned.
     */
    private var workList: ArrayList<WorkStationBean> = ArrayList()

    //是否启动过start/v2
    private var appStartState: Boolean = false

    /**
     * Filled by ARouter injection under the given route name; stays null if injection does not
     * happen.
     */
    @JvmField
    @Autowired(name = "/Personal/provider")
    var personProvider: RouteServiceProvider? = null

    /**
     * Org route service behind getAllCompany, the approval counts and the entry list calls. Every
     * use goes through a safe call, so while it is null those requests are skipped without error.
     */
    @JvmField
    @Autowired(name = "/addressbook/service/org")
    var orgService: RouteServiceProvider? = null

    /**
     * Last type received from GlobalCompanyHolder.companyUpdateResult; onPageSelected reloads
     * teams while it is 0.
     */
    private var orgState = 0

    private var statusBarHeight: Int = 0

    /**
     * Adapter for the user drawer list, backed by userEnts.
     */
    private lateinit var userInfoAdapter: MyAdapter<UserEntrance>

    @JvmField
    @Autowired(name = "/clouddoc/service")
    var cloudDocService: RouteServiceProvider? = null

    /**
     * Support hotline number, taken from the start call's tel field; the drawer footer shows it
     * only when it is not blank.
     */
    private var telephone: String? = null

    //个人内容
    class UserEntrance(val name: String, val icon: Int) {
        /**
         * Value equality on name and icon, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserEntrance) return false
            return name == other.name && icon == other.icon
        }

        override fun hashCode(): Int {
            // Combines the two fields with the usual 31 multiplier, consistent with equals.
            return 31 * name.hashCode() + icon.hashCode()
        }

        override fun toString(): String {
            return "UserEntrance(name=$name, icon=$icon)"
        }
    }

    /**
     * Order here is the drawer list order. The click handler (InitUserDrawerItemClick) opens a
     * page by this index.
     */
    private val userEntrances = arrayListOf<UserEntrance>(
        UserEntrance("个人资料", R.drawable.ic_user_detail),
        UserEntrance("二维码", R.drawable.ic_user_qrcode),
        UserEntrance("设置", R.drawable.ic_user_setting),
        UserEntrance("关于担当", R.drawable.ic_app_about)
    )

    /**
     * Backing list of userInfoAdapter. updateUserInfo refills it from userEntrances when a user
     * exists and empties it otherwise.
     */
    private val userEnts = ArrayList<UserEntrance>()

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityHomeBinding =
        ActivityHomeBinding.inflate(inflater)

    override fun openArouterReceive(): Boolean {
        return true
    }

    /**
     * Runs the app-wide config. When the TCP IM service is not running yet, it asks the IM route
     * service for its imInit and initTBS actions, so entering again while the service runs does
     * not set them up twice.
     */
    override fun initImmersion() {
        (application as BaseApplication).initConfig()
        if (!BaseApplication.tcpImServiceIsRunning) {
            showLog("当前未启动im，开始初始化im调用-->>")
            val imPro = ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider
            imPro.openPage("imInit", Bundle())//开始初始化im环境
            // A second lookup of the same route serves the initTBS action.
            val im = ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider
            im.openPage("initTBS", Bundle())//开始初始化tbs
        }
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
        }
        // 设置图片加载器
        if (PictureSelectionConfig.imageEngine == null) {
            // The Glide engine is installed only when no image engine is set, so an engine set
            // elsewhere is kept.
            PictureSelectionConfig.imageEngine = GlideEngine.createGlideEngine()
        }
        getDeviceVersion()
    }

    /**
     * 记录当前设备信息及数据库版本号
     */
    private fun getDeviceVersion() {
        // Builds ConsValue.deviceModel from the platform info plus the database version. A
        // database at version 12 gives the suffix /dbv_12; if the manager or the database is null,
        // the suffix reads /dbv_null.
        val dbHelper = DalviRixDbManager.getInstance(this@HomeActivity)
        val version = dbHelper?.getReadableDatabase(this@HomeActivity)?.version
        ConsValue.deviceModel = "${DeviceUtil.getPlatformInfo(this@HomeActivity)}/dbv_$version"
        showLog("deviceModel info = ${ConsValue.deviceModel}")
        // A fixed version name and code are written to MMKV on every start, replacing earlier
        // values.
        MMKVUtil.saveString("version_name", "5.0.9")
        MMKVUtil.saveInt("version_code", 749)
        val vConfig = VersionConfig()
        showLog("保存应用功能版本号: deviceImei = ${MMKVUtil.getString("imei")}, "
                + "vName = ${vConfig.versionName} , vCode =${vConfig.versionCode} , "
                + "vCode2 =${vConfig.versionCode2} ," + "deviceModel = ${ConsValue.deviceModel}")
    }

    override fun initView() {
        statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        MMKVUtil.saveInt("entry_Video_Room", 0)

        // HomeAdapter supplies the pages. With offscreenPageLimit equal to the tab count (5),
        // every page stays alive once created.
        binding.activityHomeContent.vpHome.adapter = HomeAdapter(supportFragmentManager, this)
        binding.activityHomeContent.vpHome.offscreenPageLimit = tabsTexts.size
        // Starts on index 2, the work tab in tabsTexts. The page listener is added only
        // afterwards, so onPageSelected does not run for this first choice.
        binding.activityHomeContent.vpHome.currentItem = 2
        binding.activityHomeContent.vpHome.addOnPageChangeListener(this)
        // setupWithViewPager builds the tabs from the adapter; initTab relies on this when it
        // fetches them with getTabAt.
        binding.activityHomeContent.tablayoutHome.setupWithViewPager(binding.activityHomeContent.vpHome)

        //构建侧居内容
        initDrawer()
        // initTab replaces each tab's view, so it must run after the tabs exist.
        initTab()
        hideToolBarLine()
        //隐藏底部多tab
        binding.activityHomeContent.tabWork.visibility = View.GONE

        // Handles a meeting id passed in the launching intent.
        dealPushEvent()
    }

    private fun initDrawer() {
        // Both drawer panels are built up front. The org panel shows by default, and
        // updateDrawerData switches panels before each open.
        initOrgDrawer(activity = this@HomeActivity)
        initUserDrawer(activity = this@HomeActivity)

        //默认为工作百态，不显示个人百态
        binding.activityHomeDrawer.userDrawerLayout.clUserLayout.visibility = View.GONE
        binding.activityHomeDrawer.orgDrawerLayout.clOrgLayout.visibility = View.VISIBLE

        //设置侧滑抽屉为锁定模式，不滑动展开和关闭
        binding.drawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        //添加侧滑选择滑动监听
        binding.drawerHome.addDrawerListener(this)
    }

    /**
     * Binds each UserEntrance to the icon and name views of item_user_list. Clicks go to
     * InitUserDrawerItemClick, which picks a page by the row's position in userEntrances.
     */
    private fun initUserDrawer(activity: HomeActivity) {
        userInfoAdapter = MyAdapter(
            activity,
            R.layout.item_user_list,
            userEnts,
            { _: Int, entrance: UserEntrance, itemView: View ->
                itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(entrance.icon)
                itemView.findViewById<TextView>(R.id.tv_name).text = entrance.name
            },
            InitUserDrawerItemClick(activity)
        )
        binding.activityHomeDrawer.userDrawerLayout.clUserLayout.findViewById<RecyclerView>(R.id.rv_list)
            .apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = userInfoAdapter
            }
        // 底部客服电话区域显示
        binding.activityHomeDrawer.userDrawerLayout.clUserLayout.findViewById<TextView>(R.id.tv_user_bottom_title)
            .apply {
                // On the first run, telephone is still null because only the start call's response
                // sets it, so the footer starts hidden. showDrawerContent repeats this binding
                // every time the drawer opens.
                if (!telephone.isNullOrBlank()) {
                    visibility = View.VISIBLE

                    // 文本内容中蓝色高亮区域
                    val str = Spanny().append("客服热线 ").append(telephone!!, ForegroundColorSpan(
                        CommonUtils.getColor(activity.mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue)
                    ))
                    text = str

                    setOnClickListener {
                        //调用系统的拨打电话功能
                        val intent = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        intent.data = Uri.parse("tel:" + telephone)
                        activity.startActivity(intent)
                    }
                } else {
                    visibility = View.GONE
                }
            }

        //刷新个人信息
        activity.updateUserInfo()
    }

    private fun initOrgDrawer(activity: HomeActivity) {
        binding.activityHomeDrawer.orgDrawerLayout.recyclerWork.layoutManager =
            LinearLayoutManager(activity)
        // The adapter holds workList itself; later updates change the list in place and then
        // notify.
        workAdapter = CompanyListAdapter(mContext!!, workList)
        workAdapter.setWorkItemListener(activity)
        binding.activityHomeDrawer.orgDrawerLayout.recyclerWork.adapter = workAdapter
    }

    private fun initTab() {
        // Each tab gets an inflated item_tab_home view. Only tab 0 and tab 4 keep a reference to
        // their badge views.
        for (i in tabsTexts.indices) {
            val view = View.inflate(this, R.layout.item_tab_home, null)
            val textView = view.findViewById<TextView>(R.id.tv_item_home)
            val img = view.findViewById<ImageView>(R.id.iv_item_home)
            if (i == 0) {
                firstTab = view.findViewById(R.id.point_home)
            }

            if (i == 4) {
                addressTab = view.findViewById(R.id.point_home2)
            }

            textView.text = tabsTexts[i]
            img.setImageResource(imgTabId[i])
            val tab = binding.activityHomeContent.tablayoutHome.getTabAt(i)
            // getTabAt returns a tab here because setupWithViewPager has already created one tab
            // per page.
            tab!!.customView = view
        }
        //重设消息条目拦截点击事件
        val msgClick = binding.activityHomeContent.msgClick
        val msgLayoutParams = msgClick.layoutParams as RelativeLayout.LayoutParams
        // The overlay is one fifth of the screen width, the width of one tab when five tabs share
        // the width equally, so it covers only the message tab.
        msgLayoutParams.width = ScreenUtils.widthPixels(this) / 5
        msgClick.requestLayout()
        // Taps on the overlay are consumed and never reach the tab underneath; each one asks the
        // message list to scroll on (InitTabClickListener).
        msgClick.setOnClickListener(initTabClickListener())
    }

    /**
     * 消息条目点击拦截，点击不再向下传递
     */
    private fun initTabClickListener() = InitTabClickListener()

    /**
     * Runs on every onResume. Sets a listener that compares each new state with
     * BaseApplication.currentNetState and calls onNetEnable only when the state changes, then
     * registers for connectivity broadcasts.
     */
    private fun registerNetReceiver() {
        if (receiver != null) {
            val netFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            receiver?.setNetConnectedListener { netState, netType ->
                Logger.i(
                    "网络状态监听",
                    "===监听执行了=netState=${netState}====netType=${netType}="
                )
                // A change of network type is passed to RequestCache even when the connected state
                // stays the same.
                if (BaseApplication.currentNetType != netType) {
                    BaseApplication.currentNetType = netType!!
                    RequestCache.changeNetType(BaseApplication.currentNetType)
                }
                // Handles the move from not connected (0 or -1) to connected. With current at -1
                // and netState at 1, current becomes 1 and the online path runs.
                if (netState > 0 && BaseApplication.currentNetState <= 0) {
                    BaseApplication.currentNetState = netState
                    Logger.i(
                        "网络状态监听",
                        "===网络连接上了==currentNetState=${BaseApplication.currentNetState}="
                    )
                    onNetEnable(BaseApplication.currentNetState > 0)
                }
                // Handles the move to disconnected from any other value, including the initial -1.
                // With current at -1 and netState at 0, current becomes 0 and the offline path
                // runs once.
                if (netState == 0 && BaseApplication.currentNetState != 0) {
                    BaseApplication.currentNetState = netState
                    Logger.i(
                        "网络状态监听",
                        "===网络断开了==currentNetState=${BaseApplication.currentNetState}="
                    )
                    onNetEnable(BaseApplication.currentNetState > 0)
                }
                // current can still be -1 here only when netState is neither positive nor 0. It is
                // then forced to 0 and the offline path runs.
                if (BaseApplication.currentNetState == -1) {
                    BaseApplication.currentNetState = 0
                    Logger.i(
                        "网络状态监听",
                        "===默认无网络==currentNetState=${BaseApplication.currentNetState}="
                    )
                    onNetEnable(BaseApplication.currentNetState > 0)
                }
            }
            this.registerReceiver(receiver, netFilter)
        }
    }

    /**
     * Online: submits the start call unless appStartState is set, then loads home data and
     * refreshes the status bar. Offline: clears the IM login flag and reloads teams. Both paths
     * end by posting the net state event.
     */
    private fun onNetEnable(netStatus: Boolean) {
        if (netStatus) {
            Logger.i("网络状态监听", "==网络连接后执行的一系列操作=====")
            val pushToken = UserHolder.getCurrentPushToken()
            if (!appStartState) {
                showLog("网络状态变化，网络可用时，需要提交start/v2")
                // onStartApp drops repeats within 2000 ms, so several quick connectivity
                // broadcasts submit at most once in that window.
                onStartApp(pushToken)
            }
            Logger.i("---执行-验证离线会话-im长链接登录--", "----网络连接成功时---")
            firstLoadPage()
            updateStatusBar()
        } else {
            imLoginSuccess = false
            Logger.i("网络状态监听", "==网络断开后执行的一系列操作=====")
            // Teams are requested on the offline path too.
            getAllCompany(false)
            updateStatusBar()
        }
        // Posted last, after the online or offline work has started.
        notifyNetState(netStatus)
    }

    /**
     * 处理首页侧滑是否可展开
     */
    private fun setHomeLeftDrawIsClick(isClick: Boolean) {
        showLog("设置首页侧滑页 可展开可点击")
        // Posts the flag to whatever draws the left drawer button. HomeActivity sends false when
        // the drawer is asked for but there are no teams yet.
        EventBusUtils.sendEvent(
            EventBusEvent(
                "Event_refresh_home_left_draw_is_click",
                isClick
            )
        )
    }

    /**
     * Loads teams, which then lead on to the IM token or IM login; also loads friends and groups,
     * requests the IM session id for the current user and calls registerPush. The showLoading here
     * pairs with the hideLoading in the getAllCompany callback.
     */
    private fun getHomeData() {
        showLog("当前网络可用，发送统计数据，检查版本更新，获取首页数据")
        showLoading()
        getAllCompany(false)
        getFriendsList()
        getGroupInfoList()
        // Skipped when userId is null.
        userId?.let {
            //发送消息sessionID获取
            ImNetUtil.getImSessionId(bindToLifecycle(), it) { session ->
                Logger.i(
                    "---验证消息发送---当前用户---",
                    "--自己的--userId===${userId}---自己的-sessionId===${session}"
                )
            }
        }
        registerPush()
    }

    private fun notifyNetState(enable: Boolean) {
        // The event carries currentNetState as text, such as "1" after connecting or "0" after a
        // drop.
        showLog("刷新网络状态 $enable")
        if (enable) {
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "net_connect_success",
                    "${BaseApplication.currentNetState}"
                )
            )
        } else {
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "net_connect_failed",
                    "${BaseApplication.currentNetState}"
                )
            )
        }
    }

    /**
     * Sets up LiveData observers tied to this activity's lifecycle and handles push data carried
     * by the launching intent.
     */
    override fun initLogic() {
        super.initLogic()
        // Shows the address book badge for any count above 0 and hides it for 0 or less.
        AddressProvider.unProcessCount_2.observe(this) {
            showLog("需要展示红点了")
            // Falls back to tab 4's custom view in case the badge reference has not been captured
            // yet.
            if (addressTab == null) {
                addressTab =
                    binding.activityHomeContent.tablayoutHome.getTabAt(4)?.customView?.findViewById(R.id.point_home2)
            }
            addressTab?.let { tab ->
                if (it > 0) {
                    tab.visibility = View.VISIBLE
                } else {
                    tab.visibility = View.GONE
                }
            }
        }

        //处理推送到达
        onOffPushMsg(intent)

        val globalManager = GlobalCompanyHolder
        // Types 1 and 2 leave the page as it is; any other type calls showEmpty. The type is also
        // kept in orgState for onPageSelected.
        globalManager.companyUpdateResult.observe(this) {
            showLog("首页 -- 接收团队信息更新")
            orgState = it.type
            when (it.type) {
                1, 2 -> {}

                else -> {
                    showEmpty()
                }
            }
            updateStatusBar()
        }
        // Every non-null current team, including one chosen in the drawer through onWorkItemClick,
        // rebuilds the drawer rows through showOrg.
        globalManager.currentCompany.observe(this) {
            showLog("首页 -- 当前团队更新")
            if (it != null) {
                showOrg(it, 1)
            }
        }
    }

    /**
     * Runs the two offline list loaders in order. Called from getAllCompany's callback when an IM
     * token is already held, and on the tcp_login_longconnect_success event.
     */
    private fun getOfflineData() {
        getOffLineSessionListFromNet()
        getOffLineNoticeSessionListFromNet()
    }

    /**
     * 当前功能场景，仅用于特定的推送时间后，跳转视频会议界面
     */
    private fun dealPushEvent() {
        // Runs only when the isPushEnter extra is not blank; its value is used as the meeting id.
        if (intent != null && StringUtils.isNotBlankAndEmpty(intent.getStringExtra("isPushEnter"))) {
            val meetingStr = intent.getStringExtra("isPushEnter")!!
            showLog("收到 跳转页面参数 meetingId = $meetingStr ")
            jumpToInvitePage(meetingStr)
        }
    }

    private fun jumpToInvitePage(meetingId: String?) {
        // A null or blank id does nothing, so callers can pass extras without checking them first.
        if (!meetingId.isNullOrBlank()) {
            //跳转到加入会议页面
            ARouter.getInstance().build("/vc/InviteJoinVideoConversationActivity")
                .withString("vcId", meetingId)
                .navigation()
        }
    }

    /**
     * When the activity is already running, a new intent gets the same push handling as the first
     * one: both the data URI and the isPushEnter extra.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onOffPushMsg(intent)
        intent?.getStringExtra("isPushEnter")?.let { jumpToInvitePage(it) }
    }

    /**
     * 处理离线推送事件
     */
    private fun onOffPushMsg(intent: Intent?) {
        // The data URI's data query parameter carries a JSON payload, which dealOffPushData
        // searches for a meeting id; the other extras are only logged.
        intent?.let {
            it.data?.let { uri ->
                val query = uri.getQueryParameter("data")
                showLog("获取到推送uri参数：$query")
                dealOffPushData(query)
            }

            it.extras?.let { data ->
                data.keySet().forEach { key ->
                    //获取推送携带的参数
                    val content = data.getString(key)
                    showLog("获取到推送携带参数：, key = $key, content = $content")
                }
            }
        }
    }

    private fun firstLoadPage() {
        showLog("获取首页数据，执行im登录")
        tag++
        getHomeData()
    }

    private fun onStartApp(token: String?) {
        //两秒内只发送一次启动信息
        val nowTime = System.currentTimeMillis()
        // Throttle: after a call at 0 ms, a call at 1000 ms returns here and one at 2500 ms goes
        // on. lastTime is updated before the statistics check, so a call that check skips still
        // starts a new 2000 ms window.
        if (nowTime - lastTime < 2000) {
            return
        }
        lastTime = nowTime
        // The request goes out only while the MMKV statistics value is non-zero. A successful
        // response writes 0, so later calls skip the request until other code sets the value
        // again.
        if (MMKVUtil.getInt("statistics", 0) != 0) {
            Logger.i("推送", "===推送的token=${token}==开始上传=")
            val vConfig = VersionConfig()

            val clientCode = vConfig.versionCode2
            Logger.i("版本信息", "===clientCode=${clientCode}")
            // A null push token is sent as an empty string.
            PersonService.userStartApp(token ?: "", BaseApplication.currentNetType, clientCode)
                .compose(this.bindToLifecycle())
                .compose(ErrorTransformer.getInstance<AppStartResult>())
                .subscribe(object : BaseSubscriber<AppStartResult>() {
                    // Failures are only logged. statistics stays non-zero, so the next call
                    // outside the 2000 ms window tries again.
                    override fun onError(ex: ApiException) {
                        showLog("首页 启动接口 调用失败 [" + ex.code + "-" + ex.message + "]")
                    }

                    override fun onComplete() {}

                    override fun onNext(result: AppStartResult?) {
                        showLog("首页 启动接口 调用成功")
                        // All the follow-up work needs a non-null result: version check, banner
                        // refresh, push switches, storage settings, hotline and link settings.
                        result?.let {
                            showLog("statisticsHomeData app次数统计成功")
                            MMKVUtil.saveInt("statistics", 0)

                            Loggerr.i("验证线程", "===开始处理新版本的当前线程=${Thread.currentThread().name}==")
                            // The start response is repacked into an AppVersionBean for the update
                            // dialog.
                            this@HomeActivity.dealVersionSuccess(
                                AppVersionBean(
                                    it.downUrl,
                                    it.versionName,
                                    it.desc,
                                    it.currentDesc,
                                    it.status,
                                    it.auditing
                                )
                            )
                            //发送事件刷新工作台中banner
                            EventBusUtils.sendEvent(
                                EventBusEvent(
                                    "event_work_banner_refresh",
                                    it.bannerList
                                )
                            )

                            // Reads the saved push setting, overwrites its ids and switch fields
                            // from the response, and saves it back; any other fields keep their
                            // values.
                            CompanyHolder.savePushSetting(
                                CompanyHolder.getPushSetting().apply {
                                    ids = it.ids
                                    systemPushSwitch = it.systemPushSwitch
                                    approvalPushSwitch = it.approvalPushSwitch
                                    ticketPushSwitch = it.ticketPushSwitch
                                    inventorySwitch = it.inventorySwitch
                                }
                            )

                            //存储COS云存储相关信息
                            if (!it.region.isNullOrBlank()) {
                                // Region and app id are stored only when region is not blank;
                                // otherwise the earlier FileStorage values stay.
                                FileStorage.COS_REGION = it.region ?: ""
                                FileStorage.COS_APPID = it.appId ?: ""
                            } else {
                                showLog("动态云存储信息失败")
                            }
                            // A null tel becomes an empty string, which keeps the drawer hotline
                            // footer hidden.
                            telephone = it.tel ?: ""

                            //TOS云存储
                            if (!it.pre.isNullOrBlank()) {
                                // The TOS prefix follows the same rule: a blank value leaves the
                                // old one in place.
                                FileStorage.TOS_DEFAULT_URL_PRE = it.pre ?: ""
                            } else {
                                showLog("动态云存储前缀信息失败")
                            }
                            //网络安全相关参数
                            UserHolder.saveLinkWarn(it.linkWarn)
                            UserHolder.saveLinkWhiteList(it.linkWhiteList)
                        }
                    }
                })
        }
    }

    /**
     * Saves the version as JSON under appNewVersion, records currentDesc for the installed version
     * name, then hands the bean to the update dialog helper.
     */
    private fun dealVersionSuccess(version: AppVersionBean) {
        //实体转json保存
        MMKVUtil.saveString("appNewVersion", GsonUtil.toJson(version))
        Loggerr.i("软件更新", "====" + GsonUtil.toJson(version))
        if (StringUtils.isNotBlankAndEmpty(version.currentDesc)) {
            val vConfig = VersionConfig()
            val oldVersionNum =
                MMKVUtil.getString("appVersionNum" + vConfig.versionName)
            // The key includes the installed version name, so each installed version keeps its own
            // stored description. The value is written only when it is new or different.
            if (StringUtils.isEmpty(oldVersionNum) || oldVersionNum != version.currentDesc) {
                MMKVUtil.saveString(
                    "appVersionNum" + vConfig.versionName,
                    version.currentDesc
                )
            }
        }
        // The dialog helper is called for every start response, whatever currentDesc holds.
        AppVersionCheckUpdateUtil.updateNewVersionDialog(this@HomeActivity, version)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 6 is the scan request; code 83 is the member picker that createGroup opens.
        if (requestCode == scan && resultCode == Activity.RESULT_OK) {
            ScanResultUtil.dealScanResult(data, this@HomeActivity.mContext!!)
        } else if (requestCode == 83 && resultCode == Activity.RESULT_OK && data != null) {
            // The member ids and the invite info are both built from the same HashSet of UserInfo
            // returned by the picker.
            data.let {
                //选中的用户
                val mSelectUserList =
                    it.getSerializableExtra("selectUserIds") as HashSet<UserInfo>
                val mSelectUserIds = mSelectUserList.map { userInfo ->
                    userInfo.userId
                }.toHashSet()
                val mSelectUserInfos = mSelectUserList.map { userInfo ->
                    GroupInviteUserInfoBean(
                        userInfo.userId,
                        userInfo.userName
                    )
                }.toList()
                //群组名称
                val selectUserName =
                    if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("selectUserName")))
                        data.getStringExtra("selectUserName")!!
                    else ""
                // The current user's id is dropped from the member ids but kept in the invite info
                // list. Picking yourself plus two friends sends two ids and three invite entries.
                // Picking only yourself still calls createGroupEvent, with an empty id list.
                if (mSelectUserIds.isNotEmpty()) {
                    createGroupEvent(mSelectUserIds.mapNotNull { id ->
                        if (id == userId) null
                        else id
                    }, selectUserName, mSelectUserInfos)
                }
            }
        } else {
            // Other request codes go on to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Every page change locks the drawer again. With five tabs the position check always holds, so
     * an empty team list or an orgState of 0 reloads teams, with a loading dialog, on each switch.
     */
    override fun onPageSelected(position: Int) {
        //设置侧滑抽屉为锁定模式，不滑动展开和关闭
        binding.drawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        if (position <= 4) {
            //切换Tab后若当前工作台列表为空，重新进行加载数据
            if (workList.isEmpty() || orgState == 0) {
                getLoadingDialog("正在加载", true)
                //切换Tab 触发加载数据
                getAllCompany(false)
            }
            //切换消息tab显示消息图标
            if (position == 0) {
                // The overlay that catches taps is present over the message tab only while that
                // tab is selected.
                binding.activityHomeContent.msgClick.visibility = View.VISIBLE
            } else {
                binding.activityHomeContent.msgClick.visibility = View.GONE
            }
        }
        updateStatusBar()
    }

    /**
     * Because registration happens here, it runs on every resume.
     */
    override fun onResume() {
        super.onResume()
        registerNetReceiver()
    }

    /**
     * 子页面恢复显示时的回调
     */
    override fun onResumed(index: Int) {
        // Only logs which page resumed; the index follows the tabsTexts order.
        when (index) {
            0 -> showLog("++++++ home activity 被动触发刷新 message fragment")
            1 -> showLog("++++++ home activity 被动触发刷新 program fragment")
            2 -> showLog("++++++ home activity 被动触发刷新 work fragment")
            3 -> showLog("++++++ home activity 被动触发刷新 document fragment")
            4 -> showLog("++++++ home activity 被动触发刷新 addressbook fragment")
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun onWorkItemClick(position: Int) {
        //更新当前公司信息
        if (workList.isNotEmpty()) {
            // The row position indexes workList directly. setCurrentCompany then reaches showOrg
            // through the currentCompany observer.
            GlobalCompanyHolder.setCurrentCompany(workList[position])
        }
        //更新当前侧滑页面信息
        closeDrawerContent()
    }

    /**
     * Asks the server for the friend list version and reloads the list when the version is blank
     * or checkFriendVersion flags it. The new version is saved only from the first callback passed
     * to getAppFriendList; otherwise the same version is checked again next time.
     */
    private fun getFriendsList(state: String = "") {
        Logger.i("---执行---获取好友列表", "--开始---")
        ImNetUtil.getFriendVersion { version ->
            when {
                // A blank version clears the stored version first, then reloads without saving a
                // new one.
                version.isBlank() -> {
                    FriendCacheHolder.saveFriendDataVersion("")
                    Logger.i("---执行---获取好友列表", "--版本为空---重新获取---")
                    ImNetUtil.getAppFriendList(
                        this@HomeActivity,
                        this@HomeActivity.bindToLifecycle(),
                        this@HomeActivity.bindToLifecycle(),
                        {},
                        {}
                    )
                }
                FriendCacheHolder.checkFriendVersion(version) -> {
                    Logger.i("---执行---获取好友列表", "--版本不相同---重新获取---")
                    ImNetUtil.getAppFriendList(
                        this@HomeActivity,
                        this@HomeActivity.bindToLifecycle(),
                        this@HomeActivity.bindToLifecycle(),
                        { FriendCacheHolder.saveFriendDataVersion(version) },
                        {}
                    )
                }
                else -> {
                    Logger.i("---执行---获取好友列表", "--版本相同---不重新获取---")
                }
            }
        }
    }

    /**
     * Group reload; the Event_refresh_group_list and tcp_refresh_group_list events also trigger
     * it.
     */
    private fun getGroupInfoList() {
        Logger.i("---执行---获取群组列表", "--开始---")
        ImNetUtil.getAppGroupList(
            this.bindToLifecycle(),
            this.bindToLifecycle(),
            {},
            {}
        )
    }

    /**
     * 处理离线推送数据内容
     */
    private fun dealOffPushData(dataStr: String?) {
        // Only text starting with { is parsed, and invalid JSON returns quietly. optString gives
        // an empty string for a missing key, which the blank check skips. For example,
        // {"meetingId":"m1"} opens the invite page for m1.
        if (!dataStr.isNullOrBlank() && dataStr.startsWith("{")) {
            val dataJson = try {
                JSONObject(dataStr)
            } catch (e: JSONException) {
                return
            }
            val meetingId: String? = dataJson.optString("meetingId")
            showLog("收到 离线推送数据 meetingId = $meetingId ")
            if (!meetingId.isNullOrBlank())
                jumpToInvitePage(meetingId)
        }
    }

    /**
     * Sets up the immersion bar again with dark status bar text; called after page, drawer and
     * network changes.
     */
    private fun updateStatusBar() {
        if (binding.activityHomeContent.vpHome.currentItem == 2) {
            immersionBar?.statusBarDarkFont(true)?.init()
        } else {
            immersionBar?.statusBarDarkFont(true)?.init()
        }
    }

    private fun showEmpty() {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    /**
     * Closing locks the drawer again so it cannot be swiped open; only showDrawerContent unlocks
     * it.
     */
    override fun onDrawerClosed(drawerView: View) {
        //设置侧滑抽屉为锁定模式，不滑动展开和关闭
        binding.drawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        updateStatusBar()
    }

    override fun onDrawerOpened(drawerView: View) {
        immersionBar?.statusBarDarkFont(true)?.init()
    }

    /**
     * Binds the hotline footer again, because the start call may have set telephone since
     * initUserDrawer ran. Then unlocks and opens the left drawer.
     */
    private fun showDrawerContent() {
        //视图点击事件等逻辑处理
        binding.activityHomeDrawer.userDrawerLayout.clUserLayout.findViewById<TextView>(R.id.tv_user_bottom_title)
            .apply {
                if (!telephone.isNullOrBlank()) {
                    visibility = View.VISIBLE

                    // 文本内容中蓝色高亮区域
                    val str = Spanny().append("客服热线 ").append(telephone!!, ForegroundColorSpan(
                        CommonUtils.getColor(this@HomeActivity.mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue)
                    ))
                    text = str

                    setOnClickListener {
                        //调用系统的拨打电话功能
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + telephone)
                        startActivity(intent)
                    }
                } else {
                    visibility = View.GONE
                }
            }
        //打开抽屉布局
        binding.drawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // The drawer stays unlocked while open, and onDrawerClosed locks it again.
        binding.drawerHome.openDrawer(Gravity.LEFT)
    }

    /**
     * 关闭侧滑抽屉内容。
     */
    fun closeDrawerContent() {
        // Besides closing the drawer, posts on_drawer_close so other listeners can react.
        binding.drawerHome.closeDrawer(Gravity.LEFT)
        EventBusUtils.sendEvent(EventBusEvent("on_drawer_close", ""))
    }

    /**
     * EventBus matches subscribers by event class, not by type argument, so this method and the
     * other EventBusEvent subscribers each receive every posted EventBusEvent. The code field
     * decides what, if anything, each one does, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveStringEvent(event: EventBusEvent<String>) {
        when (event.code) {
            "push_token_update" -> {
                // Notification channels exist only from Android O. Creating a channel again with
                // the same id does not add a second one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val manager = mContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    manager.createNotificationChannel(
                        NotificationChannel(
                            "hmsPush", "担当推送",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                    )
                }
                // The token is stored first and passed to onStartApp only while online; the 2000
                // ms throttle and the statistics value still apply there.
                UserHolder.setCurrentPushToken(event.data!!)
                Loggerr.i("推送", "===推送token更新currentNetState=${BaseApplication.currentNetState}==")
                if (BaseApplication.currentNetState > 0) {
                    Loggerr.i("推送", "===推送token更新，需要重新提交start/v2===")
                    onStartApp(event.data!!)
                }
            }
            "Event_get_home_data" -> {
                showLog("工作首页为空时，点击重新获取所有公司信息")
                Logger.i("---执行-验证离线会话-im长链接登录--", "----首页数据为空时---")
                firstLoadPage()
            }
            "Event_refresh_cooperation_application" -> {
                showLog("外部协作公司邀请，同意后刷新团队列表")
                val companies = ArrayList<WorkStationBean>()
                companies.addAll(CompanyHolder.getTotalCompanies())
                // Reloads teams only when the event's company id is not already among the stored
                // companies.
                if (companies.firstOrNull { company -> company.companyId == event.data } == null) {
                    getAllCompany(false)
                }
            }
            "Event_refresh_group_list" -> getGroupInfoList()
            "dissolved_org", "event_leave_org" -> {
                //获取团队列表
                showLog("离开或者请离事件刷新团队列表")
                // This overload's callback only hides the loading view and skips the IM steps that
                // getAllCompany(isPop) adds.
                getAllCompany(false) {
                    hideLoading()
                }
            }
            "refresh_organlist" -> {
                showLog("事件刷新团队列表")
                Logger.i("----执行--验证组织--", "------收到通知开始刷新组织----")
                // true shows the loading view while teams load.
                getAllCompany(true)
            }
            //=--------以下为其他事件通用刷新数据----------
            "home_scan" -> doScan()
            "im_login_failed" -> {
                imLoginSuccess = false
            }
            "im_login_success" -> {
                showLog("im login success1")
            }
            "home_create_group" -> {
                createGroup()
            }
            //用户信息刷新 同步头像更新修改
            "user_info_update" -> {
                //当前用户信息更新
                if (event.data == null || event.data != UserHolder.getUserId()) return
                // Only an update for the current user refreshes the drawer header; updates for
                // anyone else return early.
                updateUserInfo()
            }
            //离线推送
            "off_push_receive" -> {
                // The payload must start with the app's master URI. The prefix is removed and the
                // rest is handled the same way as the data query parameter of a launching URI.
                if (!event.data.isNullOrBlank() && event.data!!.startsWith("dalvirix://com.norrarix.dalvirix/master?data=")) {
                    //获取推送消息携带的数据(data里面携带的)
                    val offLineDataStr = event.data?.replace(
                        "dalvirix://com.norrarix.dalvirix/master?data=", ""
                    )
                    showLog("收到小米推送通知（App打开后点击通知栏数据接收） \n: $offLineDataStr")
                    dealOffPushData(offLineDataStr)
                }
            }
            //重新获取好友列表
            "change_friend" -> getFriendsList(event.data?:"")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSignatureResult(event: EventBusEvent<Bitmap>) {
        // Needs a bitmap payload with the code scan_signature_result.
        if (event.data != null && event.data != null && event.code == "scan_signature_result") {
            val bitmap = event.data
            // The file name is the current time in milliseconds plus .png, saved under a signature
            // folder.
            val photoFile =
                DealFileUtil.saveBitmap(
                    this, bitmap, "${System.currentTimeMillis()}.png",
                    "signature"
                )
            val paramBean = Bundle()
            paramBean.putSerializable("signature", photoFile)
            // Sends an empty company id when there is no current org.
            paramBean.putString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: "")
            this@HomeActivity.showLoading()
            ((ARouter.getInstance().build("/approval/provider")
                .navigation()) as RouteServiceProvider).openPageWithResult(
                this,
                "upload_signature",
                paramBean
            ) { result ->
                if ("0" == result || !StringUtils.isNotBlankAndEmpty(result)) {
                    // A result of "0" or a blank result counts as a failed upload and only ends
                    // the loading view.
                    this@HomeActivity.hideLoading()
                } else {
                    //上传文件成功
                    val uploadFileRst = GsonUtil.fromJson(result, UploadFileBean::class.java)
                    // LinkedHashMap keeps insertion order, so the JSON reads key, then
                    // signatureFile with fileId, hash and fileName. Null upload fields become
                    // empty strings.
                    val scanCodeMap = LinkedHashMap<String, Any?>()
                    scanCodeMap["key"] = UserHolder.getScanKey()
                    val fileMap = LinkedHashMap<String, String?>()
                    fileMap["fileId"] = uploadFileRst?.fileId ?: ""
                    fileMap["hash"] = uploadFileRst?.hash ?: ""
                    fileMap["fileName"] = uploadFileRst?.fileName ?: ""
                    scanCodeMap["signatureFile"] = fileMap
                    val sendId = GsonUtil.toJson(scanCodeMap)
                    UploadFileUtil.sendSignatureId(
                        sendId,
                        SignatureResultHandler1(this@HomeActivity),
                        SignatureResultHandler2(this@HomeActivity)
                    )
                }
            }
        }
    }

    /**
     * im长连接登录
     */
    private fun loginLongConnect() {
        // Skipped when no IM token is held; otherwise the token is passed to the IM route
        // service's imLogin action.
        if (BaseApplication.imToken.isNotBlank()) {
            val bundle = Bundle()
            bundle.putString("imLoginToken", BaseApplication.imToken)
            val im =
                ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider
            im.openPage("imLogin", bundle)
        }
    }

    /**
     * 本地session数量显示
     */
    private fun showSessionCount(num: Int?) {
        // 0 or null hides the badge, 5 shows "5" and 120 shows "99+". Nothing happens before
        // initTab has captured the badge.
        if (firstTab != null) {
            if (num != null && num > 0) {
                firstTab?.visibility = View.VISIBLE
                if (num > 99) {
                    firstTab?.text = "99+"
                } else {
                    firstTab?.text = num.toString()
                }
            } else {
                firstTab?.text = "0"
                firstTab?.visibility = View.GONE
            }
        }
    }

    /**
     * Handles the codes that carry Int payloads. The other EventBusEvent subscribers receive the
     * same events and filter them by code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: EventBusEvent<Int>) {
        when (event.code) {
            //未读消息数红点
            "home_point" -> {
                showLog("未读消息红点信息 ${event.data}")
                val totalCount = event.data ?: 0
                showSessionCount(totalCount)
            }
            "home_show_bottom_bar" -> {
                // Any value other than 0, including null, hides the tab bar and stops page
                // swiping; only 0 shows the bar again.
                if (event.data == null || event.data != 0) {
                    binding.activityHomeContent.tablayoutHome.visibility = View.GONE
                    binding.activityHomeContent.vpHome.noScroll = true
                } else {
                    binding.activityHomeContent.tablayoutHome.visibility = View.VISIBLE
                    binding.activityHomeContent.vpHome.noScroll = false
                }
            }
            "refresh_apr_wait" -> {
                // Type 1 only marks this caller in the log.
                updateAprWaitData(1)
            }
            "refresh_company_apply" -> {
                // Raises the unprocessed count by 1, which the initLogic observer turns into the
                // address book badge, then asks the apply list to reload.
                AddressProvider.changeUnProcessCount(1)
                EventBusUtils.sendEvent(
                    EventBusEvent("refresh_apply_list", "org")
                )
            }
            "Event_click_home_work_left" -> {
                // On the message tab the drawer shows the user panel, which needs no team data. On
                // other tabs it shows teams, so with an empty workList the button is disabled and
                // teams are reloaded instead of opening the drawer.
                if (binding.activityHomeContent.vpHome.currentItem == 0) {
                    updateDrawerData()
                    showDrawerContent()
                } else {
                    if (workList.isNotEmpty()) {
                        updateDrawerData()
                        showDrawerContent()
                    } else {
                        setHomeLeftDrawIsClick(false)
                        getAllCompany(true)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveKingdeeUpdate(event: EventBusEvent<String>) {
        // Refreshes the entry unread counts for the given company when its id is not blank.
        if (event.code == "refresh_kingdee_apr_wait") {
            val companyId = event.data as String
            if (companyId.isNotBlank()) {
                getEntroyListUnRead(companyId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTcpImNotice(event: EventBusEvent<String>) {
        when (event.code) {
            "tcp_refresh_friend_list" -> getFriendsList()
            "tcp_refresh_friend_on_delete" -> getFriendsList()
            "tcp_refresh_group_list" -> getGroupInfoList()
            //被踢下线
            "tcp_receive_kick_to_login_out" -> showLoginOutDialog()
            //IM长链接登录成功，拉取离线会话列表
            "tcp_login_longconnect_success" -> {
                showLog("事件 = ConstantEventCodeUtil.TCP_LOGIN_LONGCONNECT_SUCCESS")
                // Offline sessions are fetched once the long connection has logged in.
                getOfflineData()
            }
        }
    }

    /**
     * 通知已经在其他地方登陆拉
     */
    private fun showLoginOutDialog() {
        // The dialog can only be closed with its confirm button, because cancel and outside taps
        // are turned off.
        val logDialogView = View.inflate(this, com.norrarix.message.R.layout.dialog_tcp_login_out, null)
        val kickDialog = BottomDialogUtil.showBottomDialog(this, logDialogView, Gravity.CENTER)
        logDialogView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.confirm).setOnClickListener {
            kickDialog.dismiss()
            // Confirm marks the IM token for a new fetch, logs the user out, then clears the saved
            // token bean and the in-memory token.
            BaseApplication.needGetImToken = true//设置im的token需要重新获取
            onUserLogout()
            UserHolder.clearImTokenBean()
            BaseApplication.imToken = ""
        }
        kickDialog.setCancelable(false)
        kickDialog.setCanceledOnTouchOutside(false)
        kickDialog.show()

        // IM logout is requested as soon as the dialog is shown, not when confirm is pressed.
        val im = ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider
        im.openPage("imLogout", Bundle())
    }

    /**
     * Rebuilds workList from all normal orgs and marks as selected only the one whose id matches
     * the current company. Then refreshes approval counts and checks the entry list for that
     * company; type is only logged.
     */
    private fun showOrg(currentWorkStation: WorkStationBean, type: Int) {
        showLog("切换团队信息 type = $type, ${GsonUtil.toJson(currentWorkStation)}")
        //获取全部的正常的团队
        val companies = CompanyHolder.getAllNormalOrg()
        if (workList.isNotEmpty()) {
            workList.clear()
        }
        if (companies.isNotEmpty()) {
            // apply sets isSelected on the org objects returned by getAllNormalOrg themselves.
            workList.addAll(companies.map { company ->
                company.apply {
                    isSelected = company.companyId == currentWorkStation.companyId
                }
            }.toList())
        }
        updateAprWaitData()
        checkToRefreshEntroyList(currentWorkStation.companyId)
    }

    /**
     * 判断当前组织是否需要刷新入口列表
     */
    private fun checkToRefreshEntroyList(companyId: String) {
        // Asks the org service for the entry data timestamp. The answer goes to
        // checkHomeEntroyList, which stores it for the company once entry data arrives.
        val bundle =
            Bundle()
        bundle.putString("companyId", companyId)
        Logger.i("整合接口", "===检查时间戳==开始=${System.currentTimeMillis()}=")
        orgService?.service(
            "getGrateDataLastTime",
            bundle
        ) {
            checkHomeEntroyList(companyId, it)
        }
    }

    /**
     * 检查到首页入口列表
     */
    internal fun checkHomeEntroyList(companyId: String, lastTime: String) {
        // Runs only for a logged-in user; otherwise it just hides the loading view.
        if (UserHolder.isLogin()) {
            Logger.i("整合接口", "=添加入口调用一次==开始=${System.currentTimeMillis()}==")
            val bundle =
                Bundle()
            bundle.putString("companyId", companyId)

            orgService?.service(
                "getInteGrateData",
                bundle
            ) {
                Loggerr.i("切换公司测试", "=刷新入口===json=${it}==")
                // A blank answer leaves entroyBeanList untouched and publishes nothing.
                if (StringUtils.isNotBlankAndEmpty(it)) {
                    val integrateBean = GsonUtil.fromJson(it, InteGrateBean::class.java)
                    val toolsList = integrateBean?.toolsList
                    // The list is cleared before it is filled, so entries from the previously
                    // shown company do not remain.
                    entroyBeanList.clear()
                    val lastTimeMap = UserHolder.getGrateDataLastTimeMap()
                    // The timestamp from checkToRefreshEntroyList is saved under this company id;
                    // other companies keep their entries in the map.
                    lastTimeMap[companyId] = lastTime
                    UserHolder.saveGrateDataLastTime(lastTimeMap)
                    if (null != toolsList && toolsList.isNotEmpty()) {
                        entroyBeanList.addAll(toolsList)
                        // In debug builds, the shopping entries are added first and
                        // getShoppingData publishes the combined list; other builds publish the
                        // list as it is. Unread counts are fetched only when tools were returned.
                        if (isDebug()) {
                            getShoppingData(companyId)
                        } else {
                            updateInteGrateData(entroyBeanList)
                        }
                        getEntroyListUnRead(companyId)
                    } else {
                        if (isDebug()) {
                            getShoppingData(companyId)
                        } else {
                            updateInteGrateData(entroyBeanList)
                        }
                    }
                }
            }
        } else {
            hideLoading()
        }
    }

    /**
     * 检查到团队入口未读列表
     */
    fun getEntroyListUnRead(companyId: String) {
        val bundle =
            Bundle()
        bundle.putString("companyId", companyId)

        // The org service handles the unread request for this company; the answer is only logged
        // here.
        orgService?.service(
            "entroyListUnRead",
            bundle
        ) {
            Loggerr.i("整合接口", "=入口未读数量==companyId=$companyId==json=$it==")
        }
    }

    private fun getShoppingData(companyId: String) {
        val bundle =
            Bundle()
        bundle.putString("companyId", companyId)

        orgService?.service(
            "getShopingData",
            bundle
        ) {
            Logger.i("商城结果", "====json=$it")
            // A blank answer publishes nothing. Otherwise any returned tools are added to
            // entroyBeanList and the whole list is published, even if it is empty.
            if (StringUtils.isNotBlankAndEmpty(it)) {
                val shopingEntrances =
                    GsonUtil.fromJson(it, InteGrateBean::class.java)?.toolsList
                if (shopingEntrances != null && shopingEntrances.isNotEmpty()) {
                    entroyBeanList.addAll(shopingEntrances)
                    updateInteGrateData(entroyBeanList)
                } else {
                    updateInteGrateData(entroyBeanList)
                }
            }
        }
    }

    private fun createGroup() {
        // Builds the picker list from locally stored friends, showing the remark instead of the
        // name when one is set, and opens the picker with a limit of 20 members under request code
        // 83.
        val friendList = FriendDaoOpe.getInstance().getAllFriendList(this.mContext)
        if (!friendList.isNullOrEmpty()) {
            val fList: ArrayList<FriendSelectBean> = ArrayList(friendList.map { friend ->
                if (StringUtils.isNotBlankAndEmpty(friend.remark)) {
                    FriendSelectBean(
                        friend.userId, friend.remark, avatar = friend.avatar,
                        logout = friend.logout
                    )
                } else {
                    FriendSelectBean(
                        friend.userId, friend.name, avatar = friend.avatar,
                        logout = friend.logout
                    )
                }
            })
            ARouter.getInstance()
                .build("/addressbook/SelectWithSearchListWithBottomShowActivity")
                .withString("title", "请选择成员")
                .withInt("maxSelectNum", 20)
                .withBoolean("isNeedPersonInfo", true)
                .withSerializable("outPersonList", fList)
                .navigation(this, 83)
        } else {
            // With no friends, no picker is opened.
            ToastUtil.show(this, "你还没有好友，无法创建群组")
        }
    }

    private fun doScan() {
        // Camera and storage permissions are requested together. The scan page opens only when
        // they are granted; otherwise a toast explains why.
        val scanPermission: Array<String> = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionUtils.requestPermissionActivity(
            this,
            scanPermission,
            "",
            {
                ARouter.getInstance().build("/qrcode/ScanCodeActivity").navigation()
            }, {
                ToastUtil.show(
                    this@HomeActivity.mContext!!,
                    "二维码扫描需要相机权限"
                )
            }, false, "需要你同意使用存储权限和相机权限，才能使用二维码扫描功能"
        )
    }

    //更新侧滑页个人信息
    private fun updateUserInfo() {
        // With a current user, fills in the avatar, name, gender icon, age and position, and main
        // company, then refills the entry rows. Without one, clears those views and empties the
        // rows.
        UserHolder.getCurrentUser()?.let { user ->
            if (user.avatar != null && !user.avatar.isNullOrBlank()) {
                ImageLoaderUtils.loadImage(
                    this,
                    binding.activityHomeDrawer.userDrawerLayout.ivUserAvatar,
                    user.avatar
                )
            }
            // 用户名称
            binding.activityHomeDrawer.userDrawerLayout.tvUserName.text = user.name
            // 用户性别
            when (user.gender) {
                "1" -> {
                    // Gender code "1" uses the man icon and "2" the girl icon; any other value
                    // hides the icon.
                    binding.activityHomeDrawer.userDrawerLayout.ivGender.setImageResource(com.dalvirix.personal.R.drawable.icon_personinfo_man_small)
                    binding.activityHomeDrawer.userDrawerLayout.ivGender.visibility = View.VISIBLE
                }
                "2" -> {
                    binding.activityHomeDrawer.userDrawerLayout.ivGender.setImageResource(com.dalvirix.personal.R.drawable.icon_personinfo_girl_small)
                    binding.activityHomeDrawer.userDrawerLayout.ivGender.visibility = View.VISIBLE
                }
                else -> {
                    binding.activityHomeDrawer.userDrawerLayout.ivGender.visibility = View.GONE
                }
            }
            // 用户年龄、岗位信息
            binding.activityHomeDrawer.userDrawerLayout.tvUserAgePosition.text =
                "${userAge(user)}.${user.profession ?: "未设置"}"

            // 用户主公司
            binding.activityHomeDrawer.userDrawerLayout.tvUserMainCompany.text =
                CompanyHolder.getMainOrg()?.name ?: "未设置"

            // Refilled from userEntrances each time, so the row order always follows that list,
            // which is the order InitUserDrawerItemClick expects.
            userEnts.clear()
            userEnts.addAll(userEntrances)
            userInfoAdapter.notifyDataSetChanged()
        } ?: kotlin.run {
            // Without a user, the avatar becomes INVISIBLE and keeps its space, while the gender
            // icon becomes GONE.
            binding.activityHomeDrawer.userDrawerLayout.ivUserAvatar.visibility = View.INVISIBLE
            binding.activityHomeDrawer.userDrawerLayout.tvUserName.text = ""
            binding.activityHomeDrawer.userDrawerLayout.ivGender.visibility = View.GONE
            binding.activityHomeDrawer.userDrawerLayout.tvUserAgePosition.text = ""
            binding.activityHomeDrawer.userDrawerLayout.tvUserMainCompany.text = ""
            userEnts.clear()
            userInfoAdapter.notifyDataSetChanged()
        }
    }

    private fun userAge(user: PersonInfoBean): String {
        // Uses the first ten characters when the birthday has at least ten, so 1990-05-12T08:00
        // becomes 1990-05-12 before getAgeByBirth. A blank value, a shorter string or a null age
        // gives the unset label.
        return if (user.birthday.isNullOrBlank()) "未设置"
        else if (user.birthday!!.length > 9) {
            val birth = user.birthday!!.substring(0, 10)
            if (StringUtils.getAgeByBirth(birth) != null) {
                StringUtils.getAgeByBirth(birth).toString()
            } else {
                "未设置"
            }
        } else {
            "未设置"
        }
    }

    /**
     * 抽屉选团队时，更新抽屉部分
     */
    private fun updateDrawerData() {
        // Off the message tab, shows the org panel and refreshes each row's count; on the message
        // tab, shows the user panel instead.
        if (binding.activityHomeContent.vpHome.currentItem != 0) {
            workList.forEach { status ->
                if (status.isSelected) {
                    // Logo and name come from the selected row; a blank logo leaves the previous
                    // image in place.
                    if (StringUtils.isNotBlankAndEmpty(status.logo))
                        ImageLoaderUtils.loadImage(
                            this.mContext!!,
                            binding.activityHomeDrawer.orgDrawerLayout.ivCompanyLogo,
                            status.logo
                        )
                    binding.activityHomeDrawer.orgDrawerLayout.tvCompanyName.text = status.name
                }
                // A company with no entry in companyIdToUnreadMap counts as 0.
                val approCount = if (companyIdToUnreadMap.isEmpty()) {
                    0
                } else {
                    if (companyIdToUnreadMap.containsKey(status.companyId)) {
                        companyIdToUnreadMap[status.companyId] ?: 0
                    } else {
                        0
                    }
                }
                // The entry with this name is looked up in entroyBeanList, which holds the current
                // company's entries, so its unread count applies to every row.
                val kingDdeApprEntry = entroyBeanList.firstOrNull { entroy ->
                    entroy.name == "金蝶审批"
                }
                val kingTotalCount = if (entroyBeanList.isNotEmpty() && null != kingDdeApprEntry) {
                    kingDdeApprEntry.unreadInt
                } else {
                    0
                }

                // Takes the larger count, or 0 when neither is positive: approval 3 and entry 5
                // give 5, and approval 0 and entry 0 give 0.
                status.haveApprove =
                    if (approCount <= 0 && kingTotalCount <= 0) 0 else max(approCount, kingTotalCount)
            }

            // workList was changed in place above, so refreshing the whole adapter is enough.
            workAdapter.notifyDataSetChanged()

            if (binding.activityHomeDrawer.userDrawerLayout.clUserLayout.visibility != View.GONE)
                binding.activityHomeDrawer.userDrawerLayout.clUserLayout.visibility = View.GONE
            //默认为工作百态，不显示个人百态
            if (binding.activityHomeDrawer.orgDrawerLayout.clOrgLayout.visibility != View.VISIBLE)
                binding.activityHomeDrawer.orgDrawerLayout.clOrgLayout.visibility = View.VISIBLE

        } else {
            updateUserInfo()
            //消息页显示个人百态，不显示工作百态
            if (binding.activityHomeDrawer.userDrawerLayout.clUserLayout.visibility != View.VISIBLE)
                binding.activityHomeDrawer.userDrawerLayout.clUserLayout.visibility = View.VISIBLE
            if (binding.activityHomeDrawer.orgDrawerLayout.clOrgLayout.visibility != View.GONE)
                binding.activityHomeDrawer.orgDrawerLayout.clOrgLayout.visibility = View.GONE
        }
    }

    //团队审批未读数量
    private val companyIdToUnreadMap = HashMap<String, Int>()

    //首页入口列表
    private val entroyBeanList = ArrayList<EntroyBean>()

    //  type 仅用于日志区分调用来源
    private fun updateAprWaitData(type: Int = 0) {
        //刷新首页未读审批数量
        showLog("刷新首页未读审批数量 type = $type")
        // Shows the loading view before the request; both branches hide it again.
        showLoading()
        if (UserHolder.isLogin()) {
            //审批实例
            orgService?.service("getAprWaitCount", Bundle()) {
                hideLoading()
                // The map is cleared before each reload, so a company whose count dropped to 0
                // loses its entry.
                companyIdToUnreadMap.clear()
                if (it.isNotBlank()) {
                    val unreadApprovalCountJson = JSONObject(it)
                    // The response is a JSON object keyed by company id, and only companies in
                    // workList are read. optInt gives 0 for a missing id, and only positive counts
                    // are kept, so {"a":2,"b":0} leaves {a=2}.
                    workList.forEach { company ->
                        val count = unreadApprovalCountJson.optInt(company.companyId)
                        if (count > 0) {
                            companyIdToUnreadMap[company.companyId] = count
                        }
                    }
                }
                updateApprovalUnreadCount()
            }
        } else {
            hideLoading()
        }
    }

    private fun updateApprovalUnreadCount() {
        showLog("工作首页 更新顶部红点显示 $companyIdToUnreadMap")
        // An empty map is sent as a null payload so receivers can clear the dot.
        if (companyIdToUnreadMap.isNotEmpty()) {
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "Event_refresh_home_work_left_red_dot",
                    companyIdToUnreadMap
                )
            )
        } else {
            EventBusUtils.sendEvent(
                EventBusEvent<Any>(
                    "Event_refresh_home_work_left_red_dot",
                    null
                )
            )
        }
    }

    private fun updateInteGrateData(data: ArrayList<EntroyBean>?) {
        showLog("工作首页 更新金蝶数量")
        // A null or empty list is sent as a null payload.
        if (null != data && data.isNotEmpty()) {
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "event_refresh_home_entroy_list",
                    data
                )
            )
        } else {
            EventBusUtils.sendEvent(
                EventBusEvent<Any>(
                    "event_refresh_home_entroy_list",
                    null
                )
            )
        }
    }

    private fun createGroupEvent(
        selectUserIds: List<String>,
        groupName: String,
        selectUserInfo: List<GroupInviteUserInfoBean>
    ) {
        // The loading dialog shown here is dismissed in both onError and onNext.
        getLoadingDialog("", false)
        GroupService.createGroup(selectUserIds, groupName, accessToken!!)
            .compose(bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<GroupCreateBean>() {
                override fun onError(ex: ApiException) {
                    dismissDialog()
                    toastShort(ex.message)
                }

                // On success, opens the new group's chat with the group id and logo from the
                // response and the name chosen in the picker.
                override fun onNext(t: GroupCreateBean?) {
                    dismissDialog()
                    t?.let { group ->
                        ARouter.getInstance()
                            .build("/message/GroupChatMessageActivity")
                            .withString("targetId", group.groupId)
                            .withString("targetLogo", group.logo)
                            .withString("targetName", groupName)
                            .navigation()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Resets the offline session flag, then loads teams. When they arrive, hides loading and then
     * either fetches an IM token, if one is needed or missing, or loads offline data and logs into
     * the long connection.
     */
    private fun getAllCompany(isPop: Boolean) {
        //重新获取离线会话置为false
        BaseApplication.reConnectedToGetOffLineSessionList = false

        showLog("首页::更新所有团队列表")
        this.getAllCompany(isPop) {
            showLog("获取所有团队列表成功后，处理im相关请求逻辑")
            hideLoading()
            if (BaseApplication.needGetImToken || BaseApplication.imToken.isBlank()) {
                getImTokenBean()
            } else {
                Logger.i("会话列表", "===imtoken已经有值==去执行=getOfflineData==")
                getOfflineData()
                loginLongConnect()
            }
        }
    }

    /**
     * Sends the access token and user id to the org service's getAllCompany. onResult runs only
     * when the request is actually made, which needs a logged-in user and an org service;
     * otherwise loading is hidden or only a log line is written.
     */
    private fun getAllCompany(isPop: Boolean, onResult: (String) -> Unit) {
        showLog("首页::团队解散或请离后，更新所有团队列表")
        //若登录状态为以登录则进行请求拉取团队信息
        if (UserHolder.isLogin()) {
            //获取AccessToken
            val bundle =
                Bundle()
            val token = UserHolder.getAccessToken()
            bundle.putString("token", token)
            // The log masks the token as ***.
            Logger.i("accessToken", "===[${if (token.isNullOrBlank()) "" else "***"}]===")
            bundle.putString("userId", UserHolder.getUserId())
            if (orgService == null) {
                showLog("org service 初始化失败")
            } else {
                if (isPop) this.showLoading()
                orgService?.service("getAllCompany", bundle, onResult)
            }
        } else {
            showLog("当前用户未登录，需要重新登录")
            hideLoading()
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun onBackPressed() {
        // An open drawer is closed, and the press then still goes on to the tab bar checks below.
        if (binding.drawerHome.isDrawerOpen(Gravity.LEFT)) {
            closeDrawerContent()
        }

        if (binding.activityHomeContent.tablayoutHome.visibility == View.VISIBLE) {
            // The first press, or one more than 2000 ms after the last hint, shows the hint. A
            // second press within 2000 ms sends the user to the home screen and leaves this
            // activity in place instead of finishing it.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                this.startActivity(intent)
            }
        } else {
            // With the tab bar hidden, only the cloud document page (index 3) gets the back press,
            // as an event. Other pages ignore it, and super.onBackPressed is never called.
            val currentItem = binding.activityHomeContent.vpHome.currentItem
            //云文档为第3个fragment， index = 3
            if (currentItem == 3) {
                showLog("当前显示云文档，点击了系统返回键")
                EventBusUtils.sendEvent(EventBusEvent("cloud_doc_back_press", ""))
            }
        }
    }

    override fun showToolBar(): Boolean {
        return false//隐藏掉顶部的
    }

    override fun onDestroy() {
        // Unregistered once and set to null, so the receiver is not used after destroy.
        receiver?.let {
            unregisterReceiver(it)
            receiver = null
        }
        super.onDestroy()
    }

    private fun getOffLineSessionListFromNet() {
        Logger.i("会话列表", "======开始拉取离线会话数据====单聊群聊==imToken=${BaseApplication.imToken}")
    }

    private fun getOffLineNoticeSessionListFromNet() {
    }

    private fun getImTokenBean() {
    }

    private fun registerPush() {
    }
}
