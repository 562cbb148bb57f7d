/*
 * Subscribes to EventBus events and turns each one into a call on MethodChannelManager,
 * FlutterMultiActivity, RtcManager or another helper, keeping the activity it was built with as
 * vm. Most page events follow one pattern: open a Flutter route with FlutterMultiActivity.open,
 * then, after a delay on vm's lifecycle scope, push that page's arguments through
 * MethodChannelManager. Handlers without a ThreadMode run on the posting thread, so a few move
 * their work to the UI thread themselves. Logout throttling, the upgrade check, the home-ready
 * route and permission requests only act when vm is a FlutterHomeMultiActivity.
 */
package com.norrarix.dalvirix.flutter

import androidx.activity.ComponentActivity
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.OkWebSocketService
import com.dravotia.rtcmeeting.RtcHasNewMeeting
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.RtcStartMeeting
import com.dravotia.rtcmeeting.activities.EventFlutterDismissMeeting
import com.dravotia.rtcmeeting.utils.logger
import com.norrarix.common.util.ObjectStore
import com.norrarix.dalvirix.ShareFileHandler
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.AppVersionCheckUpdateUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.common.util.LocationUtils
import com.norrarix.ext.jackSonToMap
import com.norrarix.flutter.EventAboutCheckTimeUpdate
import com.norrarix.flutter.EventApplyDetailPage
import com.norrarix.flutter.EventApplyInfoData
import com.norrarix.flutter.EventApproveDeleteKingdee
import com.norrarix.flutter.EventBackHandSignFile
import com.norrarix.flutter.EventBindWeChat
import com.norrarix.flutter.EventByte
import com.norrarix.flutter.EventClearFlutterCache
import com.norrarix.flutter.EventCloseWeb
import com.norrarix.flutter.EventDoneWith
import com.norrarix.flutter.EventFlutterIM
import com.norrarix.flutter.EventFlutterRefreshMeetingTopbar
import com.norrarix.flutter.EventFluttertranslateLocalPath
import com.norrarix.flutter.EventForceRefreshWorkbench
import com.norrarix.flutter.EventGroupAddFriend
import com.norrarix.flutter.EventGroupNameAction
import com.norrarix.flutter.EventHomeReady
import com.norrarix.flutter.EventLoginOut
import com.norrarix.flutter.EventOpenFlutterForward
import com.norrarix.flutter.EventReConnect
import com.norrarix.flutter.EventRefreshApprove
import com.norrarix.flutter.EventRefreshApproveRedDot
import com.norrarix.flutter.EventRefreshContactPendingDataRedDot
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.flutter.EventRefreshNotice
import com.norrarix.flutter.EventRefreshOrg
import com.norrarix.flutter.EventRefreshWorkRed
import com.norrarix.flutter.EventRequestPermission
import com.norrarix.flutter.EventRouteFlutter
import com.norrarix.flutter.EventShareFile
import com.norrarix.flutter.EventShowLogoutDialog
import com.norrarix.flutter.EventSocketStatus
import com.norrarix.flutter.EventStartUserInfoPage
import com.norrarix.flutter.EventSyncFlutter
import com.norrarix.flutter.EventTiandituParam
import com.norrarix.flutter.EventToApproveDetail
import com.norrarix.flutter.EventToApproveList
import com.norrarix.flutter.EventToQrCode
import com.norrarix.flutter.EventToRecord
import com.norrarix.flutter.EventToRtcMeetingDetail
import com.norrarix.flutter.EventUpdateUserInfo
import com.norrarix.flutter.RtcEventStartMeeting
import com.norrarix.message.view.tcpimpages.multi_select.ImChatRecordActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * vm is used for delayed execution, UI-thread hops, type checks against FlutterHomeMultiActivity
 * and as the host for dialogs and activity launches.
 */
class FlutterEventHandler(private val vm: ComponentActivity) {


    @Subscribe
    fun sendFlutterIm(body: EventFlutterIM) {
        Timber.i("flutter 发送 Im 指令 =》  ${body.data}")
        // Parses the JSON string into a Message. When fromJson yields null, the event is dropped;
        // otherwise the message is converted to a map before it is sent.
        val msg = GsonUtil.getGson().fromJson(body.data, Message::class.java)
        msg?:return
        MethodChannelManager.sendFlutterImData(msg.jackSonToMap())
    }

    @Subscribe
    fun openApproveDetail(b: EventToApproveDetail) {
        // The route is opened first. The arguments follow 1000 ms later through delayExecute,
        // which runs them on the main thread and skips them if vm's lifecycle is destroyed in
        // between.
        FlutterMultiActivity.open("/approve-detail")
        vm.delayExecute(1000) {
            // A null approveId is sent as an empty string.
            MethodChannelManager.toApproveDetail("/approve-detail", b.approveId ?: "", b.orgId)
        }
    }

    @Subscribe
    fun openApproveListPage(b: EventToApproveList) {
        FlutterMultiActivity.open("/approve-list")
        vm.delayExecute(1000) {
            // A null listType is sent as 0.
            MethodChannelManager.toApproveList("/approve-list", b.listType ?: 0, b.orgId)
        }
    }

    @Subscribe
    fun openApproveInfo(body: EventApplyInfoData) {
        logger("EventApplyInfoData....")
        FlutterMultiActivity.open(body.routeName)
        vm.delayExecute(1000) {
            MethodChannelManager.refreshCommonArguments(body.routeName, body.argument)
        }
    }

    @Subscribe
    fun groupAddNewFriend(b: EventGroupAddFriend) {
        FlutterMultiActivity.open("/group-add-members")
        val list = ArrayList<Map<String, String>>()
        // Each user becomes a one-entry map holding only the name, with a null name sent as an
        // empty string. The list is built at once; only the push waits for the delay.
        b.userList.map { list.add(mapOf("name" to (it.name ?: ""))) }
        vm.delayExecute(1000) {
            val map = mapOf<String, Any>(
                "selectList" to b.selectList,
                "type" to b.type,
                "groupId" to b.groupId,
                "userList" to list,
                "index" to b.index
            )
            MethodChannelManager.refreshFriendApplyArguments("/group-add-members", map)
        }
    }

    @Subscribe
    fun refreshFlutterGroup(b: EventRefreshGroupInfo) {
        MethodChannelManager.refreshGroupList()
    }

    @Subscribe
    fun toFlutterFriendApplyPage(body: EventApplyDetailPage) {
        FlutterMultiActivity.open("/friend-apply-detail")
        var params = mapOf<String, Any>()
        // Types 0 and 1 send recordId and type. Type 2 also sends companyId. Any other type leaves
        // params empty, and that empty map is still pushed after the delay.
        when (body.type) {
            0, 1 -> {
                params = mapOf<String, Any>(
                    "recordId" to body.recordId,
                    "type" to body.type
                )
            }
            2 -> {
                params = mapOf(
                    "recordId" to body.recordId,
                    "type" to body.type,
                    "companyId" to body.companyId
                )
            }

        }
        vm.delayExecute(1000) {
            MethodChannelManager.refreshFriendApplyArguments(
                "/friend-apply-detail",
                params
            )
        }
    }


    @Subscribe
    fun openDoneWith(body: EventDoneWith) {
        // The event's own route is used both for opening the page and for pushing the arguments.
        FlutterMultiActivity.open(body.route)
        val map = mapOf<String, Any>(
            "orgId" to body.orgId,
            "approveId" to body.approveId
        )
        vm.delayExecute(1000) { MethodChannelManager.refreshFriendApplyArguments(body.route, map) }
    }

    @Subscribe
    fun signFile(f: EventBackHandSignFile) = MethodChannelManager.callHandSigature(f)

    @Subscribe
    fun refreshFlutterApproveRedDot(body: EventRefreshApprove) {
        MethodChannelManager.refreshApproveRedDot(body.map)
    }


    @Subscribe
    fun refreshWorkRedPoint(b: EventRefreshWorkRed) {
        MethodChannelManager.refreshWorkRedDot(b.data)
    }

    @Subscribe
    fun refreshApproveRedDot(b: EventRefreshApproveRedDot) {
        // Reuses the work red-dot refresh and passes it this event's data.
        MethodChannelManager.refreshWorkRedDot(b.data)
    }

    @Subscribe
    fun refreshWork(b: EventForceRefreshWorkbench) {
        MethodChannelManager.forceFresh()
    }

    @Subscribe
    fun refreshContactRedDot(b: EventRefreshContactPendingDataRedDot) {
        // EventBus calls this handler on the posting thread, so the refresh is moved to the UI
        // thread. The dismiss handler below does the same.
        vm.runOnUiThread {
            MethodChannelManager.refreshContactDot()
        }
    }

    @Subscribe
    fun disMissRoomId(b: EventFlutterDismissMeeting) {
        vm.runOnUiThread {
            MethodChannelManager.disMissroom(b.roomId)
        }
    }

    @Subscribe
    fun linkStartRtc(b: RtcEventStartMeeting) {
        // When RtcManager reports an unfinished meeting, nothing is entered. An RtcHasNewMeeting
        // carrying the new id is posted instead.
        if (RtcManager.hasUnFinishMeeting()) {
            EventBus.getDefault().post(RtcHasNewMeeting(b.meetingId))
        } else {
            MethodChannelManager.linkEnterMeeting(b.meetingId)
        }
    }

    /**
     * The safe cast makes this a no-op unless vm is a FlutterHomeMultiActivity.
     */
    @Subscribe
    fun requestLaunch(b: EventRequestPermission) {
        (vm as? FlutterHomeMultiActivity)?.requestPermission(vm)
    }

    @Subscribe
    fun startMeeting(b: RtcStartMeeting) {
        MethodChannelManager.linkEnterMeeting(b.meetingId)
    }

    @Subscribe
    fun openImForward(body: EventOpenFlutterForward) {
        // The forward type is stored under "flutter_forward_type" before the page opens, so it is
        // already in ObjectStore when the arguments arrive a second later.
        ObjectStore.add("flutter_forward_type", body.type)
        FlutterMultiActivity.open("/group-add-members")
        vm.delayExecute(1000) {
            // type is fixed at 2. forwardType is 2 for a merged forward and 1 otherwise, and a
            // null forwardText is sent as an empty string.
            val map = mapOf<String, Any>(
                "type" to 2,
                "forwardType" to if (body.isMerge) 2 else 1,
                "forwardText" to (body.forwardText ?: "")
            )
            MethodChannelManager.refreshFriendApplyArguments(
                "/group-add-members",
                map
            )
        }
    }

    @Subscribe
    fun refreshUserinfo(body: EventUpdateUserInfo) {
        MethodChannelManager.refreshUserData()
    }

    /**
     * Synchronized, so logout events arriving on different posting threads pass the time check one
     * at a time. Nothing happens unless vm is a FlutterHomeMultiActivity.
     */
    @Synchronized
    private fun FlutterEventHandler.loginOutAction() {
        if (this.vm is FlutterHomeMultiActivity) {
            // A logout within 1000 ms of vm.exitTime is swallowed and moves exitTime to now. For
            // example, exitTime 5000 and now 5600 gives 600 < 1000, so nothing is sent. Past that
            // window loginOut is sent and exitTime is left unchanged.
            if (System.currentTimeMillis() - this.vm.exitTime < 1000L) {
                this.vm.exitTime = System.currentTimeMillis()
                return
            }
            Timber.i("执行了 loginOut 。。。。")
            MethodChannelManager.loginOut()
        }
    }

    @Subscribe
    fun loginOut(body: EventLoginOut) = loginOutAction()

    @Subscribe
    fun updateOrg(body: EventRefreshOrg) {
        MethodChannelManager.refreshCompanyData()
    }


    @Subscribe
    fun openFlutterUserInfoPage(body: EventStartUserInfoPage) {
        FlutterMultiActivity.open("/user-info")
        vm.delayExecute(1000L) {
            MethodChannelManager.refreshUserInfo(body.userId, body.type, body.companyId)
        }
    }

    @Subscribe
    fun openRtcMeetingDetail(body: EventToRtcMeetingDetail) {
        FlutterMultiActivity.open("/meeting-detail")
        vm.delayExecute(1000L) {
            MethodChannelManager.openRtcMeetingDetail(body.orgId, body.meetingId)
        }
    }

    /**
     * Delivered on the main thread. Only events whose code is "home_point" are handled: a null
     * count is sent as 0, with 0 as the second argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: EventBusEvent<Int>) {
        if (event.code == "home_point") {
            logger("未读消息红点信息 ${event.data}")
            val unreadCount = event.data ?: 0

            MethodChannelManager.refreshUnreadMsg(unreadCount, 0)
        }
    }

    @Subscribe
    fun clearFlutter(event: EventClearFlutterCache) {
        MethodChannelManager.clearFlutterCache()
    }

    @Subscribe
    fun showFlutterQuiteDialog(body: EventShowLogoutDialog) {
        MethodChannelManager.quiteFlutterDilaog("请登录")
    }

    @Subscribe
    fun eventGroupNameAction(body: EventGroupNameAction) {
        FlutterMultiActivity.open("/group-change-info")
        vm.delayExecute(1000) {
            MethodChannelManager.groupNameRoute(body.groupId, body.groupName, body.groupLogo)
        }
    }

    @Subscribe
    fun eventTransLateToRecord(body: EventToRecord) {
        ImChatRecordActivity.openLocalMsg(vm)
    }

    @Subscribe
    fun deleteKingdeeApprove(body: EventApproveDeleteKingdee) {
        MethodChannelManager.deleteKingdeeApprove(body.name)
    }

    @Subscribe
    fun checkUpgrade(body: EventAboutCheckTimeUpdate) {
        // Always asks for the result to be shown to the user, by passing true as tip.
        checkUpgrade1(true)
    }

    @Subscribe
    fun sendFlutterSyncIm(body: EventSyncFlutter) {
        MethodChannelManager.sendFlutterImData(body.data)
    }

    @Subscribe
    fun sendRefreshFlutterMeetingTopBar(body: EventFlutterRefreshMeetingTopbar) {
        MethodChannelManager.closeRefreshMeeting()
    }

    @Subscribe
    fun translateLocalImage(body: EventFluttertranslateLocalPath) {
        FlutterMultiActivity.open("/invite_by_session")
        Timber.i("translateLocalImage ==> ${body.localPath}")
        // This handler waits 2000 ms, where the other page handlers wait 1000 ms.
        vm.delayExecute(2000) {
            val map = mapOf("localPath" to body.localPath)
            MethodChannelManager.refreshFriendApplyArguments("/invite_by_session", map)
        }
    }

    /**
     * The cast is unchecked: it throws ClassCastException when vm is not a
     * FlutterHomeMultiActivity. Otherwise it asks that activity's vm to load the push route with
     * true.
     */
    @Subscribe
    fun onHomeReady(body: EventHomeReady) {
        (vm as FlutterHomeMultiActivity).vm.loadJPushRoute(vm, true)
    }

    @Subscribe
    fun closeFlutterCurrentPage(body: EventCloseWeb) {
        MethodChannelManager.closeFlutterPage()
    }

    @Subscribe
    fun getTiandituParam(b: EventTiandituParam) {
        // Opens /select_location directly, without the delayed argument step, passing the current
        // address and coordinates read from LocationUtils.
        val address = LocationUtils.getAddress()
        MethodChannelManager.openFlutterPage(
            "/select_location",
            mapOf(
                "address" to address,
                "latitude" to LocationUtils.latitude,
                "longitude" to LocationUtils.longitude
            )
        )
    }

    @Subscribe
    fun toQrCode(body: EventToQrCode) {
        MethodChannelManager.openFlutterPage("/qr-code", mapOf("type" to 2))
    }

    @Subscribe
    fun refreshNotice(body: EventRefreshNotice) {
        MethodChannelManager.refreshNotice(body.type, body.orgId ?: "")
    }

    @Subscribe
    fun getImByte(data: EventByte) {
        // A null status is passed on as null rather than as an empty array.
        MethodChannelManager.translateByte(data.status?.toByteArray())
    }

    @Subscribe
    fun longConnectStatue(status: EventSocketStatus) {
        MethodChannelManager.invokeFlutter(
            FlutterConstant.FLUTTER_SOCKET_STATUS,
            mapOf<String, Int>("status" to (status.status ?: 0))
        )
    }

    @Subscribe
    fun reConnect(b: EventReConnect) {
        // Asks Flutter for socket parameters and reconnects from the reply. A null reply, or one
        // that is not a Map, is ignored. imToken and url become null when absent or not strings,
        // and any exception is printed rather than rethrown.
        MethodChannelManager.invokeFlutterWithCallBack("fetch_socket_param") {
            it ?: return@invokeFlutterWithCallBack
            try {
                Timber.i("reConnect......." + it)
                if (it is Map<*, *>) {
                    OkWebSocketService.reConnect(it["imToken"] as? String, it["url"] as? String)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe
    fun webb22Flutter(json: EventRouteFlutter) {
        // Forwards the event's json unchanged on the main engine, under the OPEN_FLUTTER method
        // name.
        MethodChannelManager.invokeMainEngineFlutterByObj(FlutterConstant.OPEN_FLUTTER, json.json)
    }

    @Subscribe
    fun notifyShareFile(b: EventShareFile) {
        ShareFileHandler.notifyFlutterShareFile(b.self, b.urls, vm)
    }

    @Subscribe
    fun bindOrUnBindWechat(b: EventBindWeChat) {
    }

    /**
     * Runs only when vm is a FlutterHomeMultiActivity. It shows a loading dialog, reports the app
     * start with an empty first argument, the current network type and versionCode2, and dismisses
     * the dialog on error, on completion or on a result.
     */
    private fun checkUpgrade1(tip: Boolean) {
        Timber.i("checkUpgrade1.......")
        if (this.vm is FlutterHomeMultiActivity) {
            val activities = AppManager.single_instance.getAllActivity()
            if (activities.isNotEmpty()) {
                val topActivity = activities.last()
            }
            LoadingManager.showLoadingDialog(this.vm)
            val version = VersionConfig().versionCode2
            PersonService.userStartApp("", BaseApplication.currentNetType, version)
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<AppStartResult>() {
                    override fun onError(ex: ApiException) {
                        LoadingManager.dismissLoadingDialog()
                    }

                    override fun onComplete() {
                        LoadingManager.dismissLoadingDialog()
                    }

                    override fun onNext(t: AppStartResult?) {
                        LoadingManager.dismissLoadingDialog()
                        // A null result only dismisses the dialog. A non-null one is copied field
                        // by field into an AppVersionBean and handed on with the caller's tip
                        // flag.
                        t?.let {
                            dealVersionSuccess(
                                AppVersionBean(
                                    it.downUrl,
                                    it.versionName,
                                    it.desc,
                                    it.currentDesc,
                                    it.status,
                                    it.auditing
                                ), tip
                            )
                        }
                    }
                })
        }
    }


    private fun dealVersionSuccess(
        it: AppVersionBean,
        tip: Boolean
    ) {
        // The whole version info is cached as JSON under "appNewVersion" before any other step,
        // whatever the rest of the method does.
        MMKVUtil.saveString("appNewVersion", GsonUtil.toJson(it))
        Loggerr.i("软件更新", "====" + GsonUtil.toJson(it))
        if (StringUtils.isNotBlankAndEmpty(it.currentDesc)) {
            // The key is "appVersionNum" with the installed versionName appended, so each
            // installed version keeps its own entry. The stored text is replaced only when it is
            // empty or differs from currentDesc, and a blank currentDesc leaves it untouched.
            val suffixKey = "appVersionNum" + VersionConfig().versionName
            val lastDesc = MMKVUtil.getString(suffixKey)
            if (StringUtils.isEmpty(lastDesc) || lastDesc != it.currentDesc) {
                MMKVUtil.saveString(suffixKey, it.currentDesc)
            }
        }
        if (vm is FlutterHomeMultiActivity) {
            val activities = AppManager.single_instance.getAllActivity()
            // The update dialog goes to the last activity AppManager tracks, falling back to vm
            // when that list is empty.
            val activity = if (activities.isEmpty())  vm else activities.last()
            AppVersionCheckUpdateUtil.updateNewVersionDialog(activity, it, tip)
        }
    }
}

/**
 * Launches in vm's lifecycle coroutine scope, so a pending action is dropped if the lifecycle is
 * destroyed before the delay ends. The default delay is 2000 ms, and execute runs on the main
 * dispatcher once the delay has passed.
 */
fun ComponentActivity.delayExecute(delayTime: Long = 2000L, execute: () -> Unit) {
    lifecycle.coroutineScope.launch {
        withContext(Dispatchers.Main) {
            delay(delayTime)
            execute()
        }
    }
}
