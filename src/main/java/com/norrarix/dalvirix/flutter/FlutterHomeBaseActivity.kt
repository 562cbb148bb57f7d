/*
 * Hosts the native side of the Flutter home screen and drives its startup and data loading.
 * onCreate opens the splash route and initialises configuration, the IM service, device identity,
 * location, crash reporting, a cloud session and manufacturer push, then registers a connectivity
 * receiver. Each transition to connected uploads start data (when a push token exists) and loads
 * teams, friends and groups. The team callback either fetches an IM token or goes straight to
 * pulling offline sessions and opening the long connection. Progress is shared through static
 * BaseApplication flags (imToken, needGetImToken, the offline-list flags, currentNetState), so any
 * path that sets them affects the others. Most EventBus handlers open a route in
 * FlutterMultiActivity and push its arguments through MethodChannelManager one or two seconds
 * later.
 */
package com.norrarix.dalvirix.flutter

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler

import androidx.activity.viewModels

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.DalviRixDbManager
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.util.FriendCacheHolder
import com.dravotia.rtcmeeting.RtcHasNewMeeting
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.RtcStartMeeting
import com.dravotia.rtcmeeting.activities.EventFlutterDismissMeeting
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.PushUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.R
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.receiver.NetBroadcastReceiver
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.interceptor.RequestCache
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.AppVersionCheckUpdateUtil
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.flutter.EventAboutCheckTimeUpdate
import com.norrarix.flutter.EventApplyDetailPage
import com.norrarix.flutter.EventApplyInfoData
import com.norrarix.flutter.EventBackHandSignFile
import com.norrarix.flutter.EventCheckTimeUpdate
import com.norrarix.flutter.EventDoneWith
import com.norrarix.flutter.EventGroupAddFriend
import com.norrarix.flutter.EventLoginOut
import com.norrarix.flutter.EventOpenFlutterForward
import com.norrarix.flutter.EventRefreshApprove
import com.norrarix.flutter.EventRefreshApproveRedDot
import com.norrarix.flutter.EventRefreshContactPendingDataRedDot
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.flutter.EventRefreshOfflineData
import com.norrarix.flutter.EventRefreshOrg
import com.norrarix.flutter.EventResetLoginIM
import com.norrarix.flutter.EventStartUserInfoPage
import com.norrarix.flutter.EventToApproveDetail
import com.norrarix.flutter.EventToApproveList
import com.norrarix.flutter.EventToFlutterCreateFriend
import com.norrarix.flutter.EventToGroupMemberPage
import com.norrarix.flutter.EventToRtcMeetingDetail
import com.norrarix.flutter.EventUpdateUserInfo
import com.norrarix.flutter.RtcEventStartMeeting

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class FlutterHomeBaseActivity : MyUseBaseActivity() {

    private val contentViewResId: Int = R.layout.activity_flutter_home

    override fun initImmersion() {}
    override fun initView() {}
    override fun getContentViewResId(): Int = contentViewResId
    override fun openArouterReceive(): Boolean = true
    override fun showToolBar(): Boolean = false

    /**
     * Activity-scoped view model. It loads the offline route from the launch intent, the user
     * info, session tops and session disturb status.
     */
    val vm: FlutterHomeViewModel by viewModels()

    private var telephone: String? = null

    @Autowired(name = "/addressbook/service/org")
    @JvmField
    var orgService: RouteServiceProvider? = null

    @Autowired(name = "/Personal/provider")
    @JvmField
    var personProvider: RouteServiceProvider? = null

    @Autowired(name = "/clouddoc/service")
    @JvmField
    var cloudDocService: RouteServiceProvider? = null

    // 是否已经获取到登录参数，启动app
    private var appStartState = false

    // 网络身份变化监听器
    private var receiver: NetBroadcastReceiver? = NetBroadcastReceiver()


    /**
     * Incremented once per firstLoadPage call.
     */
    private var tag = 0

    /**
     * homeIsOpen is set before anything else and cleared in onDestroy. init runs before the
     * receiver is registered, so configuration and IM setup are done before any network callback
     * can start the load chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RtcManager.homeIsOpen = true
        FlutterMultiActivity.open(this, "/splash-page");
        init()


        registerNetReceiver()
        callMeeting()

        offlineBody()
        vm.fetchUserInfo()
    }



    private fun offlineBody() {
        vm.loadOfflineRoute(this, intent)
    }

    companion object {
        /** Hands the meeting id a link left with SplashActivity to Dart; the live home calls it too. */
        fun callMeeting() {
            // The value returned by remove is cast with as?, so a missing or non-String entry
            // opens no meeting.
            val meetingId = (ObjectStore.remove("link_meetingId") as? String)
            if (meetingId != null) {
                Timber.i("meeting： 有值么 $meetingId")
                // Handler() binds to the calling thread's Looper, so callMeeting must run on a
                // thread that has one. The main thread does when onCreate calls it. The id reaches
                // Dart 2500 ms later.
                Handler().postDelayed(Runnable {
                    MethodChannelManager.linkEnterMeeting(meetingId)
                }, 2500)
            }
        }
    }


    // 进行主页的初始化操作
    fun init() {
        // 初始化配置
        (application as BaseApplication).initConfig()

        // 初始化im
        if (!BaseApplication.tcpImServiceIsRunning) {
            // IM initialisation and TBS initialisation are only requested when the TCP IM service
            // is not already running. The same IM route is resolved once for each page name.
            showLog("当前未启动im，开始初始化im调用--->>")
            ARouter.getInstance().build("/lib_im/service/im")
                .navigation().let {
                    (it as RouteServiceProvider).openPage("imInit", Bundle())
                }
            ARouter.getInstance().build("/lib_im/service/im")
                .navigation().let {
                    (it as RouteServiceProvider).openPage("initTBS", Bundle())
                }
        }


        // Must run before getDeviceVersion, which reads the "imei" value this call saves to MMKV.
        dealPhoneImeiPermission()
        // 获取软件版本，设备版本
        getDeviceVersion()
        // init base info
        XUtil.initLocation()
        XUtil.initBugly()

        getPanBucket()
        initFetchPushToken()

    }

    // 处理imei
    private fun dealPhoneImeiPermission() {
        // On Android Q and above, getDeviceId is called with false. Below Q it uses its default.
        // Both results are set as imei.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val deviceImei = DeviceIdUtil.getDeviceId(mContext,false)
            imei = deviceImei
        } else {
            val deviceImei = DeviceIdUtil.getDeviceId(mContext)
            imei = deviceImei
        }

        // imei is read back through the base class after it is set, and stored so later code can
        // read it from MMKV without asking the device again.
        val deviceImei = imei
        MMKVUtil.saveString("imei", deviceImei)

    }

    // 获取当前手机设备的版本信息
    private fun getDeviceVersion() {
        // The database version is appended to the platform info. For platform "P" and database
        // version 3 the model is "P/dbv_3". If the manager or database is null, the suffix becomes
        // "dbv_null".
        val instance = DalviRixDbManager.getInstance(this)
        val dbVersion = instance?.getReadableDatabase(this)?.version
        ConsValue.deviceModel = DeviceUtil.getPlatformInfo(this) + "/dbv_" + dbVersion
        showLog("deviceModel info = ${ConsValue.deviceModel}")

        val deviceImei = MMKVUtil.getString("imei")

        // Fixed literals are stored under version_name and version_code. The log below prints
        // VersionConfig's own values next to them.
        val versionName = "4.2.4"
        val versionCode = 446
        MMKVUtil.saveString("version_name", versionName)
        MMKVUtil.saveInt("version_code", versionCode)

        val versionConfig = VersionConfig()
        showLog(
            "保存应用功能版本号: " +
                    "deviceImei = $deviceImei, " +
                    "vName = ${versionConfig.versionName} " +
                    ", vCode =${versionConfig.versionCode} " +
                    ", vCode2 =${versionConfig.versionCode2} " +
                    ",deviceModel = ${ConsValue.deviceModel}"
        )
    }

    // 注册网络状态改变监听器
    private fun registerNetReceiver() {
        // receiver is created non-null at construction, so this block always registers it.
        receiver?.let {
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            // In this listener a state above zero means connected and zero means disconnected.
            // currentNetState starts at -1 until the first broadcast settles it. The checks
            // compare against the stored state, so onNetEnable runs only on a change.
            it.setNetConnectedListener { state, type ->
                Logger.i("网络状态监听","===监听执行了=netState=${state}====netType=${type}=")
                // A change of network type is stored and passed to RequestCache, whether or not
                // the connection state changed.
                if (BaseApplication.currentNetType != type) {
                    BaseApplication.currentNetType = type
                    RequestCache.changeNetType(BaseApplication.currentNetType)
                }
                // This branch fires only on a move from unknown (-1) or disconnected (0) to
                // connected. For example, stored -1 and broadcast 1 sets 1 and calls
                // onNetEnable(true). A second broadcast of 1 then does nothing.
                if (state > 0 && BaseApplication.currentNetState <= 0) {
                    BaseApplication.currentNetState = state
                    Logger.i("网络状态监听","===网络连接上了==currentNetState=${BaseApplication.currentNetState}=")
                    onNetEnable(BaseApplication.currentNetState > 0)
                }
                // A disconnect is reported once. A stored 1 with broadcast 0 sets 0 and calls
                // onNetEnable(false). A repeated 0 is ignored.
                if (state == 0 && BaseApplication.currentNetState != state) {
                    BaseApplication.currentNetState = state
                    Logger.i("网络状态监听","===网络断开了==currentNetState=${BaseApplication.currentNetState}=")
                    onNetEnable(BaseApplication.currentNetState > 0)
                }
                // Covers a broadcast that leaves the stored state at -1 (a state below zero). The
                // stored state is forced to 0 and reported as disconnected, so the unknown state
                // cannot persist.
                if (BaseApplication.currentNetState == -1) {
                    BaseApplication.currentNetState = 0
                    Logger.i("网络状态监听","===默认无网络==currentNetState=${BaseApplication.currentNetState}=")
                    onNetEnable(BaseApplication.currentNetState > 0)
                }
            }
            registerReceiver(it, intentFilter)
        }
    }

    /**
     * 网络连接上了
     * @param isEnable - 有网或无网
     */
    private fun onNetEnable(isEnable: Boolean) {
        // When connected, start data is uploaded only while appStartState is false, and the full
        // home load runs. When disconnected, teams are still refreshed through the org service.
        // Listeners hear the new state in both cases.
        if (isEnable) {
            val currentPushToken = UserHolder.getCurrentPushToken()

            if (!appStartState) onStartApp(currentPushToken)
            firstLoadPage()
        } else {
            getAllCompany(false)
        }
        notifyNetState(isEnable)
    }

    // 用户上传启动接口数据
    private fun onStartApp(pushToken: String?) {
        // Without a push token nothing is uploaded. initFetchPushToken calls this again once the
        // push SDK reports a token.
        if (pushToken == null || pushToken == "") {
            return
        }
        val userStartStartTime = System.currentTimeMillis()
        Logger.i("推送","===推送的token=${pushToken}==开始上传=")
        val clientCode = VersionConfig().versionCode2
        Logger.i("版本信息","===clientCode=$clientCode")

        // bindToLifecycle ties the request to this activity's lifecycle. ErrorTransformer turns
        // the Result<AppStartResult> stream into the AppStartResult values onNext receives, with
        // failures arriving as ApiException in onError.
        PersonService.userStartApp(
            pushToken,BaseApplication.currentNetType,
            clientCode
        )
            .compose(this.bindToLifecycle<Result<AppStartResult>>())
            .compose(ErrorTransformer.getInstance<AppStartResult?>())
            .subscribe(object : BaseSubscriber<AppStartResult?>() {
                override fun onError(ex: ApiException) {
                    showLog("首页 启动接口 调用失败 [${ex.code}-${ex.message}]")
                }

                override fun onComplete() {
                }

                override fun onNext(result: AppStartResult?) {
                    showLog("首页 启动接口 调用成功")
                    if (result != null) {
                        // statistics is reset to 0 after a successful start upload. resetLoginIM
                        // sets it to 1 before restarting.
                        MMKVUtil.saveInt("statistics",0)
                        // 保存版本信息
                        dealVersionSuccess(AppVersionBean(downUrl = result.downUrl,versionName = result.versionName,desc =result.desc,
                            currentDesc = result.currentDesc, status = result.status, auditing = result.auditing))
                        EventBusUtils.sendEvent(EventBusEvent("event_work_banner_refresh", result.bannerList))
                        //处理六合一恢复的switch
                        Timber.i("六合一接口 返回值 设置 推送开关......")

                        // The stored push setting is read, every switch and the ids are
                        // overwritten from the result, and the setting is saved back as a whole.
                        CompanyHolder.getPushSetting().let {
                            it.ids = (result.ids)
                            it.systemPushSwitch = result.systemPushSwitch
                            it.approvalPushSwitch = result.approvalPushSwitch
                            it.ticketPushSwitch = result.ticketPushSwitch
                            it.inventorySwitch = result.inventorySwitch
                            it.trainingSwitch = result.trainingSwitch
                            it.kingdeePushSwitch = result.kingdeePushSwitch
                            CompanyHolder.savePushSetting(it)
                        }


                        //处理上传动态云存储信息。
                        if (result.region.isNullOrBlank()) {
                            showLog("动态云存储信息失败")
                        } else {
                            // Region and app id are replaced only when the result's region is
                            // non-blank; otherwise the previous storage values stay. The URL
                            // prefix below follows the same rule on its own field.
                            FileStorage.COS_REGION = result.region ?: ""
                            FileStorage.COS_APPID = result.appId ?: ""
                        }
                        telephone = result.tel ?: ""
                        if (result.pre.isNullOrBlank()) {
                            showLog("动态云存储前缀信息失败")
                        } else {
                            FileStorage.TOS_DEFAULT_URL_PRE = result.pre ?: ""
                        }
                        // 处理是否安全链接跳转相关逻辑
                        UserHolder.saveLinkWarn(result.linkWarn)
                        UserHolder.saveLinkWhiteList(result.linkWhiteList)


                        // The whole start result is passed to Flutter two seconds later on this
                        // thread's Looper.
                        Handler().postDelayed(Runnable{ MethodChannelManager.passSixMergeData(result) },2000L )

                    }
                }
            })
    }

    /**
     * Calls the same start endpoint with an empty push token, which onStartApp itself refuses, and
     * uses the result only for version handling. The loading dialog goes on the topmost tracked
     * activity, or this one if none, and is dismissed on error, next and complete.
     */
    private fun checkUpgrade(isAboutUpdate:Boolean) {
        val allUseBaseActivity = AppManager.single_instance.getAllActivity()
        val last = if (allUseBaseActivity.isNullOrEmpty()) this else allUseBaseActivity.last()
        LoadingManager.showLoadingDialog(last)
        val clientCode = VersionConfig().versionCode2
        PersonService.userStartApp("", BaseApplication.currentNetType,clientCode)
            .compose(this.bindToLifecycle<Result<AppStartResult>>())
            .compose(ErrorTransformer.getInstance<AppStartResult?>())
            .subscribe(object : BaseSubscriber<AppStartResult?>() {
                override fun onError(ex: ApiException) {
                    LoadingManager.dismissLoadingDialog()
                }

                override fun onComplete() {
                    LoadingManager.dismissLoadingDialog()
                }

                override fun onNext(result: AppStartResult?) {
                    LoadingManager.dismissLoadingDialog()
                    if (result != null) {
                        // 保存版本信息
                        dealVersionSuccess(AppVersionBean(downUrl = result.downUrl,versionName = result.versionName,desc = result.desc,
                            currentDesc = result.currentDesc, status = result.status, auditing = result.auditing),isAboutUpdate)
                    }
                }
            })
    }

    /**
     * 返回首页并请求数据
     */
    private fun firstLoadPage() {
        // Each connection or explicit reset reloads everything through getHomeData.
        showLog("获取首页数据，执行im登录")
        tag++
        getHomeData()
    }


    /**
     * 获取首页更多数据
     */
    private fun getHomeData() {

        // The loading shown here is hidden in the team-list callback. Teams, friends and groups
        // are requested one after another without waiting on each other. The IM session id is
        // requested only when userId_2 is set.
        showLog("当前网络可用，发送统计数据，检查版本更新，获取首页数据")
        showLoading()

        //获取所有的团队
        getAllCompany(false)
        //获取所有好友列表
        getFriendsList()
        //获取所有群组列表
        getGroupInfoList()

        userId_2?.let {
            ImNetUtil.getImSessionId(this.bindToLifecycle(), it) {
                Logger.i("---验证消息发送---当前用户---","--自己的--userId===${this.userId_2}---自己的-sessionId===${it}")
            }
        }
    }

    /**
     * 获取所有团队列表
     * @param fromRequest - 是否是主动触发的刷新
     */
    private fun getAllCompany(fromRequest: Boolean) {
        // The reconnect flag is cleared before the team request, whatever its outcome.
        BaseApplication.reConnectedToGetOffLineSessionList = false
        showLog("首页::更新所有团队列表")
        // The trailing lambda selects the two-argument overload, so this is not a recursive call.
        this@FlutterHomeBaseActivity.getAllCompany(fromRequest) { success ->
            showLog("获取所有团队列表成功后，处理im相关请求逻辑")

            hideLoading()
            refreshFlutterOrg()
            // Both branches end in the same steps. If a token is needed or blank, getImTokenBean
            // fetches it and then pulls offline data, logs in and fetches disturb status.
            // Otherwise those three steps run directly with the existing token.
            if (BaseApplication.needGetImToken || BaseApplication.imToken.isBlank()) {
                getImTokenBean()
            }
            else {
                Logger.i("会话列表","===imtoken已经有值==去执行=getOfflineData==")
                getOfflineData()
                loginLongConnect()

                vm.fetchSessionDistrubStatus(this.bindToLifecycle())

            }
        }
    }

    /**
     * Flutter's company data is refreshed two seconds after the team list returns.
     */
    private fun refreshFlutterOrg() {
        Handler().postDelayed(Runnable { MethodChannelManager.refreshCompanyData() }, 2000L)
    }

    /**
     * 获取所有团队列表
     * @param fromRequest - 是否主动触发更新团队列表的请求
     * @param function - 请求成功的返回处理函数
     */
    private fun getAllCompany(fromRequest: Boolean, function: (String) -> Unit) {
        showLog("首页::团队解散或请离后，更新所有团队列表")
        // A logged-in user's access token and user id go to the org service, and fromRequest only
        // decides whether loading is shown first. A logged-out user gets loading hidden and a
        // global login event posted. In that case the callback, and with it the IM steps, never
        // runs.
        if (UserHolder.isLogin()) {
            val bundle = Bundle()
            bundle.putString("token", UserHolder.getAccessToken())
            Logger.i("accessToken","===[***]===")
            bundle.putString("userId", UserHolder.getUserId())
            if (orgService != null) {
                if (fromRequest) {
                    // 显示loading
                    showLoading()
                }
                orgService?.service("getAllCompany", bundle, function)
            } else {
                showLog("org service 初始化失败")
            }
        } else {
            showLog("当前用户未登录，需要重新登录")
            hideLoading()
            EventBusUtils.sendEvent(EventBusEvent("global_login_event", "请重新登录"))
        }

    }

    /**
     * 获取好友列表
     */
    private fun getFriendsList(localTopDataVersionS: String = "") {
        // Skipped when not logged in. Otherwise the friend list is requested from the IM network
        // helper with both calls bound to the lifecycle and empty callbacks.
        if (!UserHolder.isLogin()) {
            //未登录，不走这里
            return
        }
        Logger.i("---执行---获取好友列表","--开始---")
        // The saved friend data version is cleared before every fetch; as the next log line
        // states, an empty version means the list is fetched again.
        FriendCacheHolder.saveFriendDataVersion("")
        Logger.i("---执行---获取好友列表","--版本为空---重新获取---")
        ImNetUtil.getAppFriendList(
            this, this.bindToLifecycle(), this.bindToLifecycle(), { },
            { }
        )
    }

    /**
     * 获取群组列表
     */
    private fun getGroupInfoList() {
        // Group list fetch with empty success and failure callbacks, so results are handled inside
        // ImNetUtil.
        Logger.i("---执行---获取群组列表","--开始---")
        ImNetUtil.getAppGroupList(
            this.bindToLifecycle(),
            this.bindToLifecycle(), { }, { }
        )
    }

    /**
     * Posts net_connect_success or net_connect_failed with the stored state as text, for example
     * "1" or "0".
     */
    private fun notifyNetState(isEnable: Boolean) {
        showLog("刷新网络状态 $isEnable")
        if (isEnable) {
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "net_connect_success",
                    BaseApplication.currentNetState.toString()
                )
            )
        } else {
            EventBusUtils.sendEvent(
                EventBusEvent(
                    "net_connect_failed",
                    BaseApplication.currentNetState.toString()
                )
            )
        }
    }

    /**
     * 请求离线会话列表数据和离线通知数据
     */
    private fun getOfflineData() {
        showLog("getOfflineData ---> ${BaseApplication.needGetOffLineSessionList} .. ${BaseApplication.needGetOffLineNoticeSessionList}")
        // Each pull runs only while its flag is set. Flags are cleared only in the success
        // callbacks, so a failed pull stays pending for the next trigger: a new IM token, a
        // long-connection success event or EventRefreshOfflineData.
        if (BaseApplication.needGetOffLineSessionList) {
            getOffLineSessionListFromNet()
        }
        if (BaseApplication.needGetOffLineNoticeSessionList) {
            getOffLineNoticeSessionListFromNet()
        }
    }

    /**
     * 获取会话列表数据
     */
    private fun getOffLineSessionListFromNet() {
        // Without an IM token the pull is skipped and its flag stays set.
        if (BaseApplication.imToken.isNullOrBlank()) {
            return
        }
        ImServiceNetUtil.getOffLineSessionList(this.bindToLifecycle()
            ,this, BaseApplication.imToken!!, {
                // Session tops are fetched only after the sessions are saved. The flag is cleared
                // right after the save call is made. userId_2 must be non-null here.
                ImServiceNetUtil.saveOffLineSessionList(
                    this, userId_2!!, it,
                    { fetchSessionTopStatus() }
                )
                BaseApplication.needGetOffLineSessionList = false
            }, { })

    }

    /**
     * Returns quietly when there is no user id, so callbacks may call it at any time.
     */
    fun fetchSessionTopStatus() {
        if (userId_2.isNullOrEmpty()) return
        vm.fetchSessionTops(this, userId_2!!)
    }

    /**
     * 获取离线通知数据
     */
    private fun getOffLineNoticeSessionListFromNet() {
        // Notice sessions are saved first, then the flag is cleared, then unread approval counts
        // are pulled with the same token.
        Logger.i("会话列表","======开始拉取离线会话数据====通知=imToken==***")
        if (BaseApplication.imToken.isNullOrBlank()) {
            return
        }
        ImServiceNetUtil.getOffLineNoticeSessionList(
            this.bindToLifecycle(), this, BaseApplication.imToken!!, {
                ImServiceNetUtil.saveOffLineNoticeSessionList(this, userId_2!!, it)
                BaseApplication.needGetOffLineNoticeSessionList = false

                ImServiceNetUtil.getOffLineUnReadApproCountList(
                    this.bindToLifecycle(), this, BaseApplication.imToken!!,
                    { }, { }
                )
            }, { }
        )

    }

    /**
     * The returned token is stored even when blank. Only a non-blank token clears needGetImToken
     * and sets needGetOffLineSessionList. The session list is therefore pulled again after every
     * new token, while the notice flag keeps its current value.
     */
    private fun getImTokenBean() {
        ImNetUtil.getImToken(this.bindToLifecycle(), { it ->
            BaseApplication.imToken = it
            if (!BaseApplication.imToken.isNullOrBlank()) {
                BaseApplication.needGetImToken = false
                BaseApplication.needGetOffLineSessionList = true
                Logger.i("--会话列表-获取imtoken--","----获取imToken---成功--去执行-getOfflineData--")
                getOfflineData()

                loginLongConnect()
                vm.fetchSessionDistrubStatus(this.bindToLifecycle())
            } else {
                Logger.i("---执行--长链接--","----获取imToken--为空-----")
            }
        }, { })

    }

    /**
     * 建立长链接
     */
    private fun loginLongConnect() {
        // With no token nothing happens. Otherwise the token is handed to the IM service's imLogin
        // page under imLoginToken. The tcp_login_longconnect_success handler below pulls offline
        // data again.
        if (BaseApplication.imToken.isNullOrBlank()) {
            return
        }
        val bundle = Bundle()
        bundle.putString("imLoginToken", BaseApplication.imToken)
        ARouter.getInstance().build("/lib_im/service/im")
            .navigation().let {
                (it as RouteServiceProvider).openPage(
                   "imLogin", bundle
                )
            }

    }


    /**
     * The whole version bean is stored as JSON under appNewVersion before the update dialog is
     * shown.
     */
    private fun dealVersionSuccess(appVersionBean: AppVersionBean, isAboutUpdate:Boolean = false) {
        MMKVUtil.saveString("appNewVersion", GsonUtil.toJson(appVersionBean))
        Loggerr.i("软件更新", "====${GsonUtil.toJson(appVersionBean)}")
        // The update note is stored per installed version name. For versionName "1.0" the key is
        // "appVersionNum1.0", and it is rewritten only when the stored note differs from the new
        // one.
        if (StringUtils.isNotBlankAndEmpty(appVersionBean.currentDesc)) {
            // 记录当前更新信息
            val versionName = VersionConfig().versionName
            val appVersionNum = MMKVUtil.getString("appVersionNum$versionName")
            if (StringUtils.isEmpty(appVersionNum) || appVersionNum != appVersionBean.currentDesc) {
                MMKVUtil.saveString("appVersionNum$versionName", appVersionBean.currentDesc)
            }
        }
        // The dialog is attached to the topmost tracked activity, or to this one when none are
        // tracked, and the update helper decides what to show.
        val allUseBaseActivity = AppManager.single_instance.getAllActivity()
        val last = if (allUseBaseActivity.isNullOrEmpty()) this else allUseBaseActivity.last()
        AppVersionCheckUpdateUtil.updateNewVersionDialog(last, appVersionBean,isAboutUpdate)
    }

    /**
     * Only intents delivered to the running activity go through push handling. The launch intent
     * goes to loadOfflineRoute in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onOffPushMsg(intent)
    }

    /**
     * The data query parameter of the intent URI is treated as push data. Extras are only logged,
     * and Bundle.getString yields null for non-String values.
     */
    private fun onOffPushMsg(intent: Intent?) {
        intent?.let { it ->
            it.data?.let { data ->
                val pushDataStr = data.getQueryParameter("data")
                showLog("获取到推送uri参数：$pushDataStr")
                dealOffPushData(pushDataStr)
            }
            // Each extra key is logged with its value read as a string, for diagnostics only.
            it.extras?.let { bundle ->
                for (key in bundle.keySet()) {
                    showLog("获取到推送携带参数：, key = $key, content = ${bundle.getString(key)}")
                }
            }
        }
    }

    private fun dealOffPushData(pushDataStr: String?) {
        pushDataStr?.let {
            if (it.isNullOrBlank()) return
            // Only text starting with "{" is parsed; text that is not valid JSON opens nothing.
            // optString returns "" when meetingId is missing, and then nothing is opened.
            if (it.startsWith("{")) {
                val meetingId = try { JSONObject(it) } catch (e: JSONException) { return }.optString("meetingId")
                showLog("收到 离线推送数据 meetingId = $meetingId ")
                if (meetingId.isNullOrBlank()) return@let

                // For data {"meetingId":"m1"} this opens the invite page with m1.
                jumpToInvitePage(meetingId)
            }
        }
    }

    /**
     * Opens the invite screen with the meeting id passed as vcId. Null or blank ids open nothing.
     */
    private fun jumpToInvitePage(meetingId: String?) {
        meetingId?.let {
            if (it.isNullOrBlank()) return
            ARouter.getInstance().build("/vc/InviteJoinVideoConversationActivity")
                .withString("vcId", it).navigation()
        }
    }

    // ------------eventbus MainActivity-----------

    /**
     * 处理tcp通知的各种事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTcpImNotice(event: EventBusEvent<String>) {
        // EventBus matches on the erased EventBusEvent class, so this handler and refreshData both
        // receive every EventBusEvent and each filters on its code.
        when (event.code) {
            "tcp_login_longconnect_success" -> {
                showLog("事件 = ConstantEventCodeUtil.TCP_LOGIN_LONGCONNECT_SUCCESS")
                getOfflineData()
            }
            "tcp_refresh_friend_list" -> {
                Timber.i("im 推送 ， 添加了好友。。。")
                MethodChannelManager.refreshFriendList()

                getFriendsList()
            }
            "tcp_refresh_friend_on_delete" -> {
                Timber.i("im 推送 ， 删除好友。。。")
                getFriendsList()
            }
            "tcp_refresh_group_list" -> {
                getGroupInfoList()
                MethodChannelManager.refreshCompanyData()
                MethodChannelManager.refreshGroupList()
            }
            "tcp_refresh_apply_action" -> {
                MethodChannelManager.refreshContactDot()
            }

            "push_token_update" -> {

            }
            "refresh_organlist" -> {
                MethodChannelManager.refreshCompanyData()
                getAllCompany(false)
            }


            "tcp_receive_kick_to_login_out" -> {
                // The IM token is cleared and the IM service logged out before the dialog. With no
                // tracked activity the logout still happens, but no dialog is shown.
                BaseApplication.imToken = ""
                ImService.doLogout()
                val allUseBaseActivity = AppManager.single_instance.getAllActivity()
                if (allUseBaseActivity.isNullOrEmpty()) {
                    return
                }
                showLogOutDialog("您在其他设备登录", allUseBaseActivity.last())
            }
            "off_push_receive" -> {
                //处理小米recevier data数据
                val miPushReceiverData = event.data
                if (miPushReceiverData.isNullOrBlank()) return
                if (miPushReceiverData.startsWith("dalvirix://com.norrarix.dalvirix/master?data=")) {
                    val pushDataStr = miPushReceiverData.replace("dalvirix://com.norrarix.dalvirix/master?data=", "")
                    showLog(
                        "收到小米推送通知（App打开后点击通知栏数据接收）" + " \n: $pushDataStr"
                    )
                    dealOffPushData(pushDataStr)
                }
            }


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: EventBusEvent<Int>) {
        // A null count is treated as 0 and used for both the Flutter unread count and the launcher
        // badge.
        if (event.code == "home_point") {
            showLog("未读消息红点信息 " + event.data.toString())
            val data = event.data ?: 0
            MethodChannelManager.refreshUnreadMsg(data,0)
            PushUtil.setDeviceBadgeNum(this, data)
        }
    }

    @Subscribe
    fun reLoadOfflineData(body: EventRefreshOfflineData) {
        // Both flags are forced on, so both pulls run even if they already succeeded.
        BaseApplication.needGetOffLineSessionList = true
        BaseApplication.needGetOffLineNoticeSessionList = true
        getOfflineData()
    }

    @Subscribe
    fun resetLoginIM(body: EventResetLoginIM) {
        // onNetEnable(true) runs regardless of the actual connection. It also calls firstLoadPage,
        // so getHomeData runs once more after the explicit call above.
        MMKVUtil.saveInt("statistics",1)
        getHomeData()
        getImTokenBean()
        onNetEnable(true)
        getPanBucket()
        initFetchPushToken()
    }

    private fun initFetchPushToken() {
        // The token callback passes tokenValue, but the code reads the token from UserHolder
        // instead and resubmits start data with it.
        PushUtil.initManufacturerPush(applicationContext, object : PushUtil.OnNewTokenListener {
            override fun onClick(tokenValue: String?) {

                // On Android O and above, the channel id depends on the system name: "oppoPush1"
                // for OPPO and "hmsPush" otherwise. Re-creating an existing channel id leaves that
                // channel in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = if (PushUtil.getSystem(this@FlutterHomeBaseActivity) == "OPPO") { "oppoPush1" } else { "hmsPush" }
                    Timber.i("创建的通知channel  = $channel")
                    val notificationChannel = NotificationChannel(
                        channel, "担当推送", NotificationManager.IMPORTANCE_DEFAULT
                    )
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                        notificationChannel
                    )
                }

                val pushToken = UserHolder.getCurrentPushToken()

                Loggerr.i("推送","===推送token更新currentNetState=${BaseApplication.currentNetState}==")
                Loggerr.i("推送","===推送token更新，需要重新提交start/v2===")

                onStartApp(pushToken)
            }
        })
    }

    @Subscribe
    fun updateOrg(body: EventRefreshOrg) {
        MethodChannelManager.refreshCompanyData()
    }

    @Subscribe
    fun loginOut(body: EventLoginOut) {
        loginOutAction()

    }

    /**
     * Time of the last loginOutAction call, in milliseconds.
     */
    private var exitTime: Long = 0
    @Synchronized
    private fun loginOutAction() {
        // Calls less than 1000 ms after the previous call are dropped and still move exitTime
        // forward. Calls at 0, 600 and 1200 ms run only the first, because each later call is
        // within 1000 ms of the one before. @Synchronized locks on this activity instance.
        if (System.currentTimeMillis() - exitTime < 1_000) {
            exitTime = System.currentTimeMillis()
            return
        }
        exitTime = System.currentTimeMillis()

        //清空通知
        Timber.i("执行了 loginOut 。。。。")
        MethodChannelManager.loginOut()
        PushUtil.clearBadgeNum(this)

    }

    @Subscribe
    fun refreshUserinfo(body:EventUpdateUserInfo) {
        MethodChannelManager.refreshUserData()
    }



    /**
     * Requests the cloud storage session on the io scheduler and delivers on the main thread. The
     * subscriber ignores every outcome, and the call is not bound to the lifecycle.
     */
    private fun getPanBucket() {
        UploadFileService.getPanTencentSessionV2()
            .compose(ErrorTransformer.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseSubscriber<Any?>() {
                override fun onError(ex: ApiException) {
                }

                override fun onComplete() {
                }

                override fun onNext(t: Any?) {
                }
            })
    }

    @Subscribe
    fun openFlutterUserInfoPage(body: EventStartUserInfoPage) {
        // Like the route handlers below, this opens the Flutter route first and sends its
        // arguments 1000 ms later on the main Looper.
        FlutterMultiActivity.open("/user-info")
        Handler().postDelayed(Runnable { MethodChannelManager.refreshUserInfo(body.userId,body.type,body.companyId) },1000)
    }

    @Subscribe
    fun openRtcMeetingDetail(body: EventToRtcMeetingDetail) {
        FlutterMultiActivity.open("/meeting-detail")

        // The meeting detail page receives roomId, companyId and meetingState taken from the
        // event.
        Handler().postDelayed(Runnable { MethodChannelManager .refreshCommonArguments("/meeting-detail", mapOf("roomId" to body.meetingId,"companyId" to body.orgId,"meetingState" to body.meetingState)) },1000)
    }


    @Subscribe
    fun openApproveInfo(body: EventApplyInfoData) {
        FlutterMultiActivity.open(body.routeName)
        Handler().postDelayed(Runnable { MethodChannelManager .refreshCommonArguments(body.routeName, body.argument) },1000)
    }

    @Subscribe
    fun openGroupMembersPage(body: EventToGroupMemberPage) {
        FlutterMultiActivity.open("/group_member_page")
        // A null group id is sent as an empty string.
        Handler().postDelayed(Runnable { MethodChannelManager .toGroupMemberPage(body.groupId ?: "") },1000)
    }

    @Subscribe
    fun openApproveDetail(b:EventToApproveDetail) {
        FlutterMultiActivity.open("/approve-detail")
        // A null approval id becomes "", and a null list type below becomes 0.
        Handler().postDelayed(Runnable{ MethodChannelManager.toApproveDetail("/approve-detail",b.approveId ?: "",b.orgId) },1000)
    }

    @Subscribe
    fun openApproveListPage(b:EventToApproveList) {
        FlutterMultiActivity.open("/approve-list")
        Handler().postDelayed(Runnable{ MethodChannelManager.toApproveList("/approve-list",b.listType ?: 0,b.orgId) },1000)
    }

    @Subscribe
    fun toFlutterCreateFriend(body: EventToFlutterCreateFriend) {
        // The dialog is offset by the status bar height plus 10, for example 24 gives 34f.
        val statusBarHeight = ConsValue.getStatusBarHeight(this, false)
        MethodChannelManager.alertSessionListCreateDialog(statusBarHeight + 10f)
    }


    @Subscribe
    fun groupAddNewFriend(b:EventGroupAddFriend) {
        FlutterMultiActivity.open("/choose-friend-and-org")

        // Only each user's name is forwarded, with a null name sent as "".
        val userListMap = b.userList.map {
            mapOf("name" to it.name.orEmpty())
        }

        Handler().postDelayed(Runnable { MethodChannelManager.refreshFriendApplyArguments("/choose-friend-and-org",
            mapOf("selectList" to b.selectList,"type" to b.type,"groupId" to b.groupId,"userList" to userListMap)) },1000)
    }


    @Subscribe
    fun refreshFlutterGroup(b:EventRefreshGroupInfo) {
        MethodChannelManager.refreshGroupList()
    }

    @Subscribe
    fun toFlutterFriendApplyPage(body: EventApplyDetailPage) {
        FlutterMultiActivity.open("/friend-apply-detail")
        // Types 0 and 1 send recordId and type, and type 2 adds companyId. Any other type still
        // opens the route but sends an empty map.
        val argument = when (body.type) {
            0,
            1 -> {
                mapOf("recordId" to (body.recordId), "type" to (body.type))
            }
            2 -> {
                mapOf("recordId" to (body.recordId), "type" to (body.type), "companyId" to (body.companyId))
            }
            else -> mapOf()
        }
        Handler().postDelayed(Runnable { MethodChannelManager.refreshFriendApplyArguments("/friend-apply-detail",argument) },1000)
    }

    @Subscribe
    fun openDoneWith(body: EventDoneWith) {
        FlutterMultiActivity.open(body.route)

        val argument = mapOf("orgId" to (body.orgId), "approveId" to (body.approveId))
        Handler().postDelayed(Runnable { MethodChannelManager.refreshFriendApplyArguments(body.route, argument) },1000)
    }

    @Subscribe
    fun signFile(f: EventBackHandSignFile) {
        MethodChannelManager.callHandSigature(f)
    }

    @Subscribe
    fun refreshFlutterApproveRedDot(body: EventRefreshApprove) {
        MethodChannelManager.refreshApproveRedDot(body.orgId)
    }

    @Subscribe
    fun checkUpdateApp(b:EventCheckTimeUpdate) {
        // Start data is resubmitted only when the update helper allows an API call, and onStartApp
        // still skips it without a push token.
        if(AppVersionCheckUpdateUtil.canCallUpdateApi()){
            onStartApp(UserHolder.getCurrentPushToken())
        }
    }

    @Subscribe
    fun refreshApproveRedDot(b:EventRefreshApproveRedDot) {
        MethodChannelManager.refreshDataWithType(b.msgType,b.data ?: "")
    }

    @Subscribe
    fun aboutCheckUpdate(b:EventAboutCheckTimeUpdate) {
        checkUpgrade(true)
    }

    /**
     * Subscribers without a thread mode run on the posting thread, so these two hand their Flutter
     * calls to the UI thread themselves.
     */
    @Subscribe
    fun refreshContactRedDot(b:EventRefreshContactPendingDataRedDot) = runOnUiThread {
        MethodChannelManager.refreshContactDot()
    }

    @Subscribe
    fun disMissRoomId(b:EventFlutterDismissMeeting) = runOnUiThread{
        MethodChannelManager.disMissroom(b.roomId)
    }

    @Subscribe
    fun linkStartRtc(event: RtcEventStartMeeting) {
        // When a meeting is still unfinished, RtcHasNewMeeting is posted instead of entering the
        // new meeting directly.
        if (RtcManager.hasUnFinishMeeting()) {
            val rtcHasNewMeeting = RtcHasNewMeeting(event.meetingId)
            EventBus.getDefault().post(rtcHasNewMeeting)
        } else {
            MethodChannelManager.linkEnterMeeting(event.meetingId)
        }
    }

    @Subscribe
    fun startMeeting(event: RtcStartMeeting) {
        MethodChannelManager.linkEnterMeeting(event.meetingId)
    }

    @Subscribe
    fun openImForward(body: EventOpenFlutterForward) {
        // The forward type is stored under flutter_forward_type before the route is opened.
        ObjectStore.add("flutter_forward_type", body.type)
        Timber.i("openImForward..传进去...." + body.type)
        FlutterMultiActivity.open("/choose-friend-and-org")
    }


    //----------------eventbus MainActivity----------------

    override fun onDestroy() {
        // Clears the flag set in onCreate before the base teardown runs.
        RtcManager.homeIsOpen = false
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }


}
