/*
 * Hosts the Flutter home screen on an engine picked by a route name taken from ObjectStore, and
 * passes native events on to Flutter. onCreate registers the activity with AppManager and two
 * EventBus subscribers, runs app init and the user fetch, attaches the engine bindings, then
 * clears notifications and hands shared-file extras to Flutter through the view model's delayed
 * execution; onDestroy undoes these steps. The EventBus handlers forward IM pushes and
 * startup-result data to Flutter through MethodChannelManager, saving push switches and storage
 * settings first. Back presses go to Flutter when few activities remain, and a second press within
 * two seconds sends the user home.
 */
package com.norrarix.dalvirix.flutter

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.utils.logger
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.CacheHelper
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.ShareFileHandler
import com.norrarix.dalvirix.flutter.mutiengine.EngineBindings
import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventAccept6in1Data
import com.norrarix.flutter.EventCheckTimeUpdate
import com.norrarix.flutter.EventResetLoginIM
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FlutterHomeMultiActivity : FlutterFragmentActivity(), CancelAdapt {

    val vm: FlutterHomeViewModel by viewModels()
    var exitTime: Long = 0 // 点击时间
    /**
     * Set only when the lazy bindings are built; onResume copies it into
     * MethodChannelManager.currentRoute.
     */
    var pointName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As the legacy home does: a meeting link now reaches this running home (RtcMeetingSchemeActivity).
        RtcManager.homeIsOpen = true
        AppManager.single_instance.addActivity(this)
        flutterEventHandler = FlutterEventHandler(this)
        EventBus.getDefault().register(flutterEventHandler)
        EventBusUtils.register(this)
        DDAppInit.initApp(this, vm)
        vm.fetchUserInfo()

        // The first access to bindings, here or in provideFlutterEngine, reads and removes
        // "route_name" from ObjectStore, so the route is used once for each activity instance.
        bindings.attach()
        FlutterHomeBaseActivity.callMeeting()

        clearAllNotification()

        // Runs through vm.delayExecute rather than straight away, unlike onNewIntent, which
        // handles the extras at once.
        vm.delayExecute {
            handleSharedFileIntent(intent)
        }
    }

    private fun clearAllNotification() {
        val systemService: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        systemService.cancelAll()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent)
        vm.JpushOnNewIntent(this)
        handleSharedFileIntent(intent)
    }

    private fun handleSharedFileIntent(intent: Intent?) {
        // A missing list becomes an empty ArrayList and a missing "type" becomes false, so Flutter
        // is notified even when nothing was shared.
        val sharedFilePaths: ArrayList<String>? = intent?.getStringArrayListExtra("SAVED_FILE_PATHS_LIST")
        val type = intent?.getBooleanExtra("type", false) ?: false
        ShareFileHandler.notifyFlutterShareFile(type, sharedFilePaths ?: ArrayList(), this)
        // Removing the list means a second call with the same intent passes an empty list instead
        // of repeating the share.
        intent?.removeExtra("SAVED_FILE_PATHS_LIST")
    }

    override fun onResume() {
        super.onResume()
        pointName?.let {
            Timber.i("flutter 当前的 currentRoute： $it")
            MethodChannelManager.currentRoute = it
        }
        EventBus.getDefault().post(EventCheckTimeUpdate())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTcpImNotice(event: EventBusEvent<String>) {
        // Codes not matched here are ignored; the friend-added and kick-out cases only log or do
        // nothing.
        when (event.code) {
            "tcp_refresh_friend_list" -> {
                //im 推送 ， 添加了好友。。。
                Timber.i("im 推送 ， 添加了好友。。。")
            }
            "tcp_refresh_friend_on_delete" -> {
                //im 推送 ， 删除好友。。。
                Timber.i("im 推送 ， 删除好友。。。")
                MethodChannelManager.refreshFriendList()
            }
            "tcp_refresh_group_list" -> {
                //删除、添加 或者  恢复群聊 推送
                MethodChannelManager.refreshCompanyData()
                MethodChannelManager.refreshGroupList()
            }
            "tcp_receive_kick_to_login_out" -> {
                //踢出登录 此处不做处理
            }
            "tcp_refresh_apply_action" -> { //邀请好友 申请好友列表 刷新

                MethodChannelManager.refreshContactDot()
            }
            "refresh_organlist" -> { //刷新公司信息

                MethodChannelManager.refreshCompanyData()
            }
        }
    }

    @Subscribe
    fun resetLoginIM(body: EventResetLoginIM) {
        // Stores 1 under "statistics"; delay6In1 stores 0 under the same key.
        MMKVUtil.saveInt("statistics", 1)
        DDAppInit.getPanBucket()
        DDAppInit.initJpush(this, vm)
    }

    @Subscribe
    fun accept6in1(body: EventAccept6in1Data) {
        // The !! throws if the event carries no body.
        delay6In1(body.body!!)
    }

    private fun delay6In1(result: AppStartResult) {
        MMKVUtil.saveInt("statistics", 0)
        EventBusUtils.sendEvent(
            EventBusEvent(
                "event_work_banner_refresh",
                result.bannerList
            )
        )
        Timber.i("六合一接口 返回值 设置 推送开关......")
        val companyHolder = CompanyHolder
        // Read-modify-write: ids and all seven switches are overwritten from the result, then the
        // whole setting is saved.
        val pushSetting = companyHolder.getPushSetting()
        pushSetting.ids = result.ids
        pushSetting.systemPushSwitch = result.systemPushSwitch
        pushSetting.approvalPushSwitch = result.approvalPushSwitch
        pushSetting.ticketPushSwitch = result.ticketPushSwitch
        pushSetting.inventorySwitch = result.inventorySwitch
        pushSetting.trainingSwitch = result.trainingSwitch
        pushSetting.kingdeePushSwitch = result.kingdeePushSwitch
        pushSetting.managementSwitch = result.managementSwitch
        companyHolder.savePushSetting(pushSetting)

        //动态云存储信息
        if (result.region.isNullOrBlank()) {
            logger("动态云存储信息失败")
        } else {
            FileStorage.COS_REGION = result.region ?: ""
            FileStorage.COS_APPID = result.appId ?: ""
        }

        if (result.pre.isNullOrBlank()) {
            logger("动态云存储前缀信息失败")
        } else {
            FileStorage.TOS_DEFAULT_URL_PRE = result.pre ?: ""
        }
        UserHolder.saveLinkWarn(result.linkWarn)
        UserHolder.saveLinkWhiteList(result.linkWhiteList)
        // Flutter gets the full result only after the native settings above are stored.
        vm.delayExecute { MethodChannelManager.passSixMergeData(result) }
    }

    var jumpData = ""
    private var flutterEventHandler: FlutterEventHandler? = null

    override fun onPause() {
        super.onPause()
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        // Lets FlutterFragmentActivity use the engine owned by bindings instead of creating its
        // own.
        return bindings.engine
    }

    fun requestPermission(context: Context, fvm: FlutterHomeViewModel? = null) {
        if (LoginHelper.isReadPrivacy(context)) {
            DDAppInit.dealPhoneImeiPermission(context)
            DDAppInit.getDeviceVersion(context)
            XUtil.initBugly()
            DDAppInit.getPanBucket()
        }
    }

    private val bindings by lazy {
        // Falls back to "/splash-page" when the key is absent or not a String; the same name also
        // picks the cache id.
        val routeName = ObjectStore.remove("route_name") as? String ?: "/splash-page"
        pointName = routeName
        EngineBindings(this, routeName, FlutterConstant.getCacheId(routeName))
    }

    @SuppressLint("RtlHardcoded")
    override fun onBackPressed() {
        // If the global back timestamp is under 800 ms old, for example 500 ms, it is refreshed
        // and the press is swallowed, so presses in a fast series keep being ignored.
        if (System.currentTimeMillis() - CacheHelper.globalBackListenerTime < 800) {
            CacheHelper.globalBackListenerTime = System.currentTimeMillis()
            return
        }
        // With more than two activities tracked by AppManager the default back handling runs;
        // otherwise Flutter decides.
        if (AppManager.single_instance.allActivity.size > 2) {
            super.onBackPressed()
        } else {
            MethodChannelManager.invokeFlutterWithBack(
                FlutterConstant.flutterBackPage,
                mapOf(),
                object : MethodChannel.Result {
                    override fun success(result: Any?) {
                        // Only a result of 1 starts the exit logic. exitTime starts at 0, so the
                        // first press always shows the toast; a second press within 2000 ms opens
                        // the home screen, which leaves this activity running instead of finishing
                        // it.
                        if (result == 1) {
                            if (System.currentTimeMillis() - exitTime > 2000) {
                                toast("再按一次返回键退出")
                                exitTime = System.currentTimeMillis()
                            } else {
                                val intent = Intent(Intent.ACTION_MAIN)
                                intent.addCategory(Intent.CATEGORY_HOME)
                                startActivity(intent)
                            }
                        }
                    }

                    // An error or a missing handler leaves the back press with no effect.
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}

                    override fun notImplemented() {}
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag stops meeting links being routed to this home.
        RtcManager.homeIsOpen = false
        flutterEventHandler?.let {
            EventBus.getDefault().unregister(it)
        }
        EventBusUtils.unregister(this)
        // Detaching after the EventBus unregistrations means no handler can reach
        // MethodChannelManager through a detached engine.
        bindings.detach()
        AppManager.single_instance.finishActivity(this)
    }

    companion object
}
