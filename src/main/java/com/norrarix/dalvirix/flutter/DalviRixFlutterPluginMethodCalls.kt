/*
 * Routes Flutter method-channel calls to native Android work by matching the method name in
 * dispatchMethodCall. It answers the Dart side through the MethodChannel.Result only in the
 * branches that call success, error or notImplemented. Most branches pass arguments on to routers,
 * holders, EventBus posts or ARouter paths. A few start pages through startContractForResult and
 * reply from the callback, so the reply comes after the branch has returned. Group calls use
 * createGroupCall for a new meeting, or joinGroupCall and then enterRoom for an existing one, and
 * both paths share vcService. A single-file upload runs singleUpload, which fetches a storage
 * session, builds a CosService with getCosService and hands the file to uploadTx, whose callbacks
 * send the final state.
 */
package com.norrarix.dalvirix.flutter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.AprSignatureActivity
import com.norrarix.approval.aprhistory.Codes
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.PushUtil
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.flutter.EventAboutCheckTimeUpdate
import com.norrarix.flutter.TranslateData
import com.norrarix.message.view.tcpimpages.dobean.createForwardPerson
import com.dalvirix.lib.vc.service.VcServiceImpl
import com.dalvirix.lib.vc.view.activity.chat.ChatControlActivity
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.bean.AppFriendBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.OkWebSocketService
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoReceiveUtil
import com.dalvirix.library.im.imtcp.notice.NoticeUtil
import com.dalvirix.library.im.netutil.imclientutil.ImOffLineRetrofitClient
import com.dalvirix.library.im.netutil.imclientutil.ImRetrofitClient
import com.dalvirix.library.im.util.FriendCacheHolder
import com.dalvirix.library.im.util.GroupCacheHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravotia.rtcmeeting.RtcManager
import com.norrarix.addressbook.view.SelectWithSearchListWithBottomShowActivity2
import com.norrarix.common.startContractForResult
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.storage.CosService
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.storage.FileUpTransferManager
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.LocationSupport
import com.norrarix.common.util.LocationUtils
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.flutter.model.convertTokenAndUserInfo
import com.norrarix.dalvirix.statics.StaticsHelper
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.CommonWebActivity
import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.bean.CompanyListBean
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.imbean.ImTokenBean
import com.norrarix.ddbeslibrary.imbean.MultilSynchronizeMsgBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.CosWrapperV2
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyCredentialProvider
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.SystemHelper
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventAccept6in1Data
import com.norrarix.flutter.EventAcceptImData
import com.norrarix.flutter.EventCloseFlutterEngine
import com.norrarix.flutter.EventHomeReady
import com.norrarix.flutter.EventReOpenWeb
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.flutter.EventRequestPermission
import com.norrarix.flutter.EventResetLoginIM
import com.norrarix.flutter.EventStartGroupChat
import com.norrarix.flutter.EventTakeMealSuccess
import com.norrarix.flutter.EventWebViewGoBack
import com.tencent.cos.xml.CosXmlServiceConfig
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import timber.log.Timber
import unnamed.MapRouterType
import unnamed.TIANDITU_URL
import unnamed.bd09ToWgs84
import unnamed.toNavigate
import unnamed.wgs84ToBd09

/**
 * Shared by joinGroupCall and enterRoom. As a file-level property it is built once when this
 * file's properties are first initialized, so both functions reach the same service object.
 */
private val vcService: VcServiceImpl? = VcServiceImpl()

/**
 * Opens the call control page for a new multi-person call. inviteUsers holds the picked user ids
 * and is passed through unchanged. targetId, targetLogo and targetName describe the chat the call
 * belongs to, and callType is forwarded as given; the dispatcher passes 2.
 */
fun createGroupCall(
    context: Activity, inviteUsers: ArrayList<String>, targetId: String,
    targetLogo: String, targetName: String,
    companyId: String,
    callType: Int,
) {
    // With an empty invite list nothing opens, so a selection that returned no ids leaves the
    // caller on the current page with no call started.
    if (inviteUsers.isEmpty()) return
    //视频通话
    PermissionUtils.checkNetTypePermission(context, {
        // This runs only in the first callback of checkNetTypePermission. The second callback is
        // empty, so when the check takes that path the call is not started and nothing is
        // reported.
        ChatControlActivity.openChatControlPage(
            context,
            targetId,
            targetLogo,
            targetName,
            companyId,
            callType,
            inviteUsers
        )
    }, {})
}

/**
 * Handles one method-channel call from Flutter; call.method picks the branch. Arguments are read
 * with call.argument or call.arguments and mostly cast with as? plus a default, so missing or
 * mistyped values become 0, -1, an empty string or an empty map. Many branches fire and forget
 * without touching result, so the Dart future for those calls gets no reply. Unknown names fall to
 * notImplemented. Several branches cast mContext to Activity or FragmentActivity, and that cast
 * throws for any other Context.
 */
fun dispatchMethodCall(mContext: Context, call: MethodCall, result: MethodChannel.Result) {
    Timber.i("dispatchMethodCall ===> ${call.method}")
    when (call.method) {
        //播放网络视频
        "ChannelOpenNativePlayer" -> {
            // A missing url is passed on as an empty string rather than stopping the call. The
            // value 100.0 is forwarded to playVideoWithPermission unchanged, and no reply is sent
            // to Flutter.
            DealFileUtil.playVideoWithPermission(mContext as Activity, call.argument<String>("url") ?: "", 100.0)
        }

        //webSocket连接
        "disconnect_socket" -> {
            // Flutter drives the socket lifecycle. disconnect_socket logs the IM service out and
            // startWebSocket below asks it to connect. Neither branch replies on the channel.
            ImService.doLogout()
        }
        "startWebSocket" -> {
            ImService.tryConnect()
        }
        "flutter_send_socket_data" -> {
            try {
                // as? yields null when data is not a ByteArray, and the !! on the next line then
                // throws. The catch only prints the exception, so such a call sends nothing and no
                // error reaches Flutter.
                val sendByteArray = call.argument<Any>("data") as? ByteArray
                OkWebSocketService.sendData(sendByteArray!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //重开webView
        FlutterConstant.REOPEN_WEB_VIEW -> {
            // This is an unchecked cast of the whole arguments object to a map, and it is not
            // wrapped in try, so a non-map payload throws out of this branch. The map goes
            // unchanged to subscribers of EventReOpenWeb.
            val map: HashMap<String, Any> = call.arguments as HashMap<String, Any>
            Timber.i("REOPEN_WEB_VIEW ===> $map")

            EventBus.getDefault().post(EventReOpenWeb(map))
        }

        //webView返回
        "webviewGoBack" -> {
            // This branch and flutter_home_onready below only post an event. Any handling lives
            // with the EventBus subscribers, and neither branch replies.
            EventBus.getDefault().post(EventWebViewGoBack())
        }

        //首页加载完毕
        "flutter_home_onready" -> {
            EventBus.getDefault().post(EventHomeReady())
        }

        FlutterConstant.login -> {
            Timber.i("login ------ >")
            // The order matters here. The token is saved before onLogin records the user, and only
            // then is EventResetLoginIM posted, so a listener reacting to the event runs after
            // both are stored.
            val tokenBody = convertTokenAndUserInfo(call)
            UserHolder.saveToken(tokenBody.tokenBean)
            UserHolder.onLogin(tokenBody.person, true)
            EventBus.getDefault().post(EventResetLoginIM())
        }

        //Flutter聊天页面跳转
        "jumpSingleChat" -> {
            // The jump* and native_page routes below hand the raw call to FlutterRouter, so the
            // argument names for those pages are read there, not here.
            FlutterRouter.routeSingleChatPage(mContext, call)
        }
        "jumpGroupChat" -> {
            FlutterRouter.routeGroupChatPage(mContext, call)
        }
        "jumpChooseIM" -> {
            FlutterRouter.routeInviteIM(mContext, call)
        }
        "jumpIMSearch" -> {
            FlutterRouter.jumpImSearch(mContext)
        }
        "logOut" -> {
            FlutterRouter.flutterLogOut(mContext)
        }
        "contactJumpAuthSetting" -> {
            FlutterRouter.routeOrgPermissionPage(mContext, call)
        }
        "jumpWebView" -> {
            FlutterRouter.openNativeWebView(mContext, call) // 打开web页面
        }
        "native_page/attendance" -> {
            FlutterRouter.routeAttendancePage(mContext, call)
        }
        "native_page/attendance_setting" -> {
            FlutterRouter.routeAttendanceSettingPage(mContext, call)
        }
        "native_page/announce" -> {
            FlutterRouter.routeAnnouncement(mContext, call)
        }
        //返回上个页面
        "call_native_backPage" -> {
            // Only the top activity is finished, and only when more than two are open. With three
            // activities the third is finished; with two or fewer the call does nothing.
            val allActivity = AppManager.single_instance.allActivity
            if (allActivity.size <= 2) return
            allActivity.last().finish()
        }
        "native_page/position_self" -> {
            // Builds the map page URL with the LOCKED_LOCATION page type and passes it through
            // LinkBuilder. CommonWebActivity receives it as paramsUrl, together with type
            // selectLocation and backspaceKey 1.
            val amapUrl = TIANDITU_URL + "?mapViewPageType=${MapRouterType.LOCKED_LOCATION.type}"
            val url = LinkBuilder.generate().getResultUrl(amapUrl)
            val intent = Intent(mContext, CommonWebActivity::class.java)
            intent.putExtra("paramsUrl", url)
            intent.putExtra("type", "selectLocation")
            intent.putExtra("backspaceKey", 1)
            intent.putExtra("titleName", "您的位置")
            // The reply comes from the activity-result callback, not from this branch, so the Dart
            // future stays open until the web page returns. If the page returns without a data
            // Intent, for example after a back press that set no result, no reply is sent.
            startContractForResult(
                mContext as FragmentActivity,
                ActivityResultContracts.StartActivityForResult(), intent) { activityResult ->
                val resultIntent = activityResult.data
                if (resultIntent != null) {
                    // Missing extras fall back to 0.0 and empty strings. A result Intent without
                    // coordinates therefore still produces a reply, with latitude and longitude
                    // derived from 0.0, 0.0.
                    val latitude = resultIntent.getDoubleExtra("latitude", 0.0)
                    val longitude = resultIntent.getDoubleExtra("longitude", 0.0)
                    val title = resultIntent.getStringExtra("title") ?: ""
                    val address = resultIntent.getStringExtra("address") ?: ""
                    val uri = resultIntent.getStringExtra("uri") ?: ""

                    // The page's coordinates go through wgs84ToBd09, and Flutter receives the
                    // converted lat and lon. The log line records both the incoming and the
                    // converted pair.
                    val coordinate = wgs84ToBd09(latitude, longitude)
                    Log.d(
                        "test",
                        "======坐标转换===lat==" + latitude + "==long==" + longitude + "==转换后====lat==" + "${
                            coordinate.lat
                        }" + "==long==" + "${coordinate.lon}" + "=uri==" + uri
                    )
                    // The reply keys are fixed: address, positioning (filled from the title
                    // extra), latitude, longitude and uri. native_page/position below sends a map
                    // of the same shape.
                    val data = mapOf(
                        "address" to address,
                        "positioning" to title,
                        "latitude" to coordinate.lat,
                        "longitude" to coordinate.lon,
                        "uri" to uri
                    )
                    Timber.i("$data")
                    result.success(data)
                }
            }

        }
        "native_page/position_auto" -> {
            // Three outcomes answer the Dart future. If permission is granted and GPS is on,
            // result goes to NativeLocationListener, which replies from there. If GPS is off, the
            // reply is error 112; if permission is refused, the reply is error 111.
            PermissionUtils.requestPermissionActivity(mContext as Activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                "获取当前位置需要使用位置权限",
                {
                    // The GPS state is checked only inside the granted callback, so it is read
                    // after permission is in place.
                    val status: Boolean =
                        LocationSupport().checkGpsOpenState(mContext as Activity)
                    if (status) {
                        LocationUtils.getCurrentLocation(mContext,
                            NativeLocationListener(mContext, result)
                        )
                    } else {
                        result.error("112", "没有GPS权限", "没有GPS权限")
                    }
                },
                {
                    result.error("111", "没有定位权限", "没有定位权限")
                }, true, "需要您的地理位置,才能打卡签到和向好友分享您的位置"
            )
        }
        "native_page/position" -> {
            // Same flow as native_page/position_self except for the GET_LOCATION page type and the
            // title. Inside the callback, the inner val intent shadows the outer one and holds the
            // returned data.
            val amapUrl = TIANDITU_URL + "?mapViewPageType=${MapRouterType.GET_LOCATION.type}"
            val url = LinkBuilder.generate().getResultUrl(amapUrl)
            val intent = Intent(mContext, CommonWebActivity::class.java)
            intent.putExtra("paramsUrl", url)
            intent.putExtra("type", "selectLocation")
            intent.putExtra("backspaceKey", 1)
            intent.putExtra("titleName", "请选择位置")
            startContractForResult(
                mContext as FragmentActivity,
                ActivityResultContracts.StartActivityForResult(), intent) { activityResult ->
                val intent = activityResult.data
                if (intent != null) {
                    val latitude = intent.getDoubleExtra("latitude", 0.0)
                    val longitude = intent.getDoubleExtra("longitude", 0.0)
                    val title = intent.getStringExtra("title") ?: ""
                    val address = intent.getStringExtra("address") ?: ""
                    val uri = intent.getStringExtra("uri") ?: ""

                    val coordinate = wgs84ToBd09(latitude, longitude)
                    Log.d(
                        "test",
                        "======坐标转换===lat==" + latitude + "==long==" + longitude + "==转换后====lat==" + "${
                            coordinate.lat
                        }" + "==long==" + "${coordinate.lon}" + "=uri==" + uri
                    )

                    val data = mapOf(
                        "address" to address,
                        "positioning" to title,
                        "latitude" to coordinate.lat,
                        "longitude" to coordinate.lon,
                        "uri" to uri
                    )
                    Timber.i("$data")
                    result.success(data)
                }
            }
        }

        "channel_open_map" -> {
            try {
                // as? Double returns null for any boxed value that is not a Double, such as an Int
                // sent from Dart. A whole-number coordinate therefore becomes 0.0 here instead of
                // keeping its value.
                val lat = (call.argument<Any>("lat") as? Double) ?: 0.0
                val lon = (call.argument<Any>("lon") as? Double) ?: 0.0

                // The incoming lat and lon go through bd09ToWgs84, and toNavigate receives the
                // converted pair with the place name and address. Any exception in this block,
                // including one from toNavigate, is caught and only printed, and no reply is sent.
                val wgs84 = bd09ToWgs84(lat, lon)

                Log.d(
                    "test",
                    "======坐标转换百度到wgs===lat==" + lat + "==long==" + lon + "==转换后====lat==" + "${
                        wgs84.lat
                    }" + "==long==" + "${wgs84.lon}" + "=uri=="
                )

                val poiName = call.argument<Any>("poiName") as? String ?: ""
                val poiAddress = call.argument<Any>("poiAddress") as? String ?: ""

                Timber.i("channel_open_map => ${lat} , ${lon} , ${poiAddress} , ${poiName}")

                toNavigate(
                    wgs84.lat, wgs84.lon,
                    poiName, poiAddress
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "native_page/im_video" -> {
            try {
                Timber.i("nativePageimVideo ==> ${call.arguments}")
                // These are hard casts to nullable types. A missing key gives the default, but a
                // value of another type throws and lands in the outer catch, which ends the branch
                // without starting a call. sessionType defaults to 1, which takes the one-to-one
                // path.
                val sessionType = (call.argument<Any>("sessionType") as Int?) ?:1
                val userId = (call.argument<Any>("userId") as String?) ?: ""
                val appChatId = (call.argument<Any>("appChatId") as String?) ?: ""
                val groupInfo = (call.argument<Any>("groupInfo") as HashMap<String, Any>?) ?: hashMapOf()
                val targetName = (call.argument<Any>("targetName") as String?) ?: ""
                val targetLogo = (call.argument<Any>("targetLogo") as String?) ?: ""
                val sessionId = (call.argument<Any>("sessionId") as String?) ?: ""
                val msgType = (call.argument<Any>("type") as Int?) ?: 0
                val meetingId = (call.argument<Any>("meetingId") as String?) ?: ""
                val roomId = (call.argument<Any>("roomId") as Int?) ?: 0
                // Read once for the one-to-one path; the group path calls currentActivity again at
                // each use.
                val activity = AppManager.single_instance.currentActivity()
                // sessionType 2 takes the group path. Every other value, including the default 1,
                // goes to the one-to-one call in the else branch.
                if (sessionType == 2){
                    val gson = Gson()
                    // Round-trips the raw map through Gson JSON to fill a GroupInfoBean, which
                    // turns the nested maps from the channel into typed users.
                    val groupInfoBean = gson.fromJson(gson.toJson(groupInfo), GroupInfoBean::class.java)
                    val inviteUsers = arrayListOf<String>()
                    val initIds = arrayListOf<String>()
                    // initIds keeps only the members whose id equals userId and is passed as
                    // selectedUserIds. With no matching member the picker gets an empty list.
                    groupInfoBean?.users?.let { users ->
                        initIds.addAll(users.filter { it.id==userId }.map { it.id })
                    }
                    val selectFriends =  arrayListOf<FriendSelectBean>()
                    // Every group member becomes a FriendSelectBean for outPersonList, copying the
                    // id, name and headimg.
                    groupInfoBean?.users?.forEach {
                        selectFriends.add(FriendSelectBean().apply {
                            this.userId = it.id
                            this.name = it.name
                            this.avatar = it.headimg
                        })
                    }
                    // joinGroupCall receives sessionId as its groupId parameter and roomId
                    // unchanged, and it needs the current activity to be a FragmentActivity.
                    if (!StringUtils.isEmpty(meetingId)){//已有会议，加入会议
                        joinGroupCall(
                            AppManager.single_instance.currentActivity() as FragmentActivity,
                            meetingId,userId,sessionId,roomId,targetName,targetLogo
                        )
                    }else{//没有会议，创建会议
                        // The picker is opened in multi mode with a limit of 30. inviteUsers is
                        // still empty at this point, so noSupportUserIds carries an empty list.
                        val intent =
                            Intent(mContext, SelectWithSearchListWithBottomShowActivity2::class.java)
                        intent.putExtra("title", "添加成员")
                        intent.putExtra("maxSelectNum", 30)
                        intent.putExtra("isMultiType", true)
                        intent.putExtra("rightTitle", "确定")
                        intent.putExtra("selectedUserIds", initIds)
                        intent.putExtra("noSupportUserIds", inviteUsers)
                        intent.putExtra("outPersonList", selectFriends)
                        // The lambda parameter named result is the ActivityResult and shadows the
                        // method-channel result. Nothing in this callback replies to Flutter.
                        startContractForResult(
                            AppManager.single_instance.currentActivity() as FragmentActivity,
                            ActivityResultContracts.StartActivityForResult(), intent) { result ->
                            if (result.data?.getStringArrayListExtra("selectUserIds") != null) {
                                val selectUsers =
                                    result.data?.getStringArrayListExtra("selectUserIds")
                                if (!selectUsers.isNullOrEmpty()) {
                                    // A call starts only for a non-empty id list. The target is
                                    // appChatId, the company id is empty and the call type is 2.
                                    createGroupCall(
                                        AppManager.single_instance.currentActivity() as FragmentActivity,
                                        selectUsers, appChatId, targetLogo, targetName,
                                        "", 2
                                    )
                                }
                            }
                        }
                    }
                }else{
                    // If there is no current activity, no call is made. Otherwise the target's
                    // name, logo and session id are stored under appChatId, and then
                    // /vc/create_call opens with msgType as callType and appChatId as the only
                    // invitee.
                    activity?.let {
                        PermissionUtils.checkNetTypePermission(
                            it, {
                                UserHolder.saveUserName(
                                    appChatId, targetName
                                )
                                UserHolder.saveUserLogo(
                                    appChatId, targetLogo
                                )
                                UserHolder.saveSessionId(appChatId, sessionId)
                                Logger.i("--执行---", "-----开启语音视频通话----")
                                ARouter.getInstance().build("/vc/create_call")
                                    .withInt("callType", msgType)
                                    .withStringArrayList(
                                        "inviteUserIds", arrayListOf<String>(appChatId)
                                    ).navigation()
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "native_page/receive_call_msg" -> {
            // msgType defaults to 1, which matches no case and so does nothing. Cases 11, 13 and
            // 15 share one path, 14 builds a message locally and 21 handles sync data. This branch
            // does not reply.
            when (call.argument<Any>("msgType") as? Int ?: 1) {
                //发起/拒绝/取消/挂断 语音视频通话
                11, 13, 15 -> {
                    val sessionType = call.argument<Any>("sessionType") as? Int
                    //sessionType * 1单人，2组群
                    if (sessionType != null && sessionType != 1) {//群组或者非单聊
                        val meeting = (call.argument<Any>("meetingId") as? String) ?: ""
                        val group = (call.argument<Any>("sessionId") as? String) ?: ""
                        val sendName = (call.argument<Any>("sendName") as? String) ?: ""
                        val groupName = (call.argument<Any>("groupName") as? String) ?: ""
                        val groupLogo = (call.argument<Any>("groupLogo") as? String) ?: ""
                        val sendId = (call.argument<Any>("sendId") as? String)?:""
                        val targetPath = "/vc/InviteMediaChatActivity"
                        // Every value comes from the call with empty-string defaults. On the
                        // invite page, sendId becomes targetId and sessionId becomes groupId, and
                        // isGroup is set to true.
                        ARouter.getInstance().build(targetPath)
                            .withString("groupId", group)
                            .withString("meetingId", meeting)
                            .withString("targetName", sendName)
                            .withString("groupName", groupName)
                            .withString("targetId", sendId)
                            .withString("groupLogo", groupLogo)
                            .withBoolean("isGroup", true)
                            .navigation()
                    } else {//单聊
                        try {
                            val typeMap: HashMap<String, Any?>
                            // The whole argument map becomes a Message through a Gson round trip,
                            // so the Dart keys must match Message's field names for the values to
                            // carry over. A cast or parse failure is caught and only printed.
                            typeMap = call.arguments as HashMap<String, Any?>
                            val gson = Gson()
                            val message: Message =
                                gson.fromJson(gson.toJson(typeMap), Message::class.java)
                            AudioVideoReceiveUtil.dealSingleAudioVideoMsg(message)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                //对方不在线
                14 -> {
                    val userId = (call.argument<Any>("userId") as? String) ?: ""
                    // msgType is read again here and, because this case matched, it equals 14. The
                    // bare Message gets only this type, the content and the sender id; its other
                    // fields keep their defaults.
                    val msgType = (call.argument<Any>("msgType") as? Int) ?: 0
                    val content = (call.argument<Any>("content") as? String) ?: ""

                    Timber.i("SSChatMessageTypeVoiceVideoRefused --> userId: $userId , msgType: $msgType , content: $content")

                    val message = Message()
                    message.msgType = msgType
                    message.callContent = content
                    message.sendId = userId

                    EventBusUtils.sendEvent(
                        EventBusEvent(
                            "tcp_receive_audio_video_msg",
                            message
                        )
                    )
                }
                //多端同步
                21 -> {
                    // ext is a JSON string. A null parse result returns early from the dispatcher,
                    // which here only ends this branch.
                    val data = call.argument<Any>("ext") as? String?:""
                    val bean = GsonUtil.gson.fromJson(data, MultilSynchronizeMsgBean::class.java)
                    bean ?: return

                    //处理拒绝,已在其他设备处理消息类型
                    if (bean.handleType == 1) {
                        // handleType 1 and 2 both post the same tcp_multil_synchronization event
                        // with the bean and then return. Any other handleType falls through and
                        // does nothing.
                        EventBusUtils.sendEvent(
                            EventBusEvent("tcp_multil_synchronization", bean)
                        )
                        return
                    }

                    if (bean.handleType == 2) {
                        EventBusUtils.sendEvent(
                            EventBusEvent("tcp_multil_synchronization", bean)
                        )
                        return
                    }
                }
                else->{
                }
            }
        }

        //from main与native_vc engine进行通信
        "bridget_to_main_native_engine" -> {
            // A non-map argument becomes an empty map. Either way the map is forwarded to the main
            // engine under channel_receive_main_engine_bridge, so native code relays the call
            // between Flutter engines.
            val bridgetMap = (call.arguments as? HashMap<String, Any?>) ?: hashMapOf()
            Log.d("moon", "BRIDGET_TO_MAIN_ENGINE =============> ")
            MethodChannelManager.invokeMainEngineFlutter("channel_receive_main_engine_bridge", bridgetMap)
        }

        //销毁本地音视频相关页面 -- web呼出/结束视频 || 语音通话
        "chanel_clear_native_vc" -> {
            //移除vc导航和web导航
            AppManager.single_instance.allActivity.forEach {
                // Every open activity except FlutterHomeMultiActivity and FlutterMultiActivity is
                // finished, and then the reply 1 is sent. For example, with a stack of
                // FlutterHomeMultiActivity, a web page and a call page, the last two are finished.
                if (!(it is FlutterHomeMultiActivity || it is FlutterMultiActivity)) {
                    it.finish()
                }
            }
            result.success("1")
        }
        "jumpMeeting" -> {
            // isVoice, isVideo and isSpeaker default to 1 when absent or not an Int. The three
            // flags, the room id, the user id and the signature go to openPageAndEnterRoom
            // unchanged.
            val isVoice = (call.argument<Any>("isVoice") as? Int) ?: 1
            val isVideo = (call.argument<Any>("isVideo") as? Int) ?: 1
            val isSpeaker = (call.argument<Any>("isSpeaker") as? Int) ?: 1
            val roomId = (call.argument<Any>("roomId") as? String) ?: ""
            val userId = (call.argument<Any>("userId") as? String) ?: ""
            val appId = (call.argument<Any>("appId") as? String) ?: ""
            val userSig = (call.argument<Any>("userSig") as? String) ?: ""
            // The app id is stored on RtcManager before the context check. It is therefore updated
            // even when mContext is not an Activity and no room is entered.
            RtcManager.TRTC_SDK_APPID = appId
            if (mContext !is Activity) return
            RtcManager.openPageAndEnterRoom(
                mContext, isVoice, isVideo, isSpeaker, roomId, userId, userSig
            )
        }
        "native_page/goback" -> {
            // An empty route finishes the top activity. Any other route is posted as
            // EventCloseFlutterEngine, and whoever listens for that event acts on it.
            val route = call.argument<Any>("route") as? String ?: ""
            if (StringUtils.isEmpty(route)) {
                AppManager.single_instance.allActivity?.let {
                    val last = it.last()
                    last.finish()
                }
            } else {
                EventBus.getDefault().post(EventCloseFlutterEngine(route))
            }
        }
        "native_uploadFile" -> {
            // The single-file and multi-file uploads reply from their own callbacks; singleUpload
            // below handles the one-file path.
            singleUpload(mContext, call, result)
        }
        "native_uploadFileList" -> {
            FlutterHelper.cosUploadFiles(mContext, call, result)
        }
        "native_page/main_refreshFriend" -> {
            // This branch and the two refresh branches after it only notify through
            // MethodChannelManager and send no reply.
            MethodChannelManager.refreshFriendList()
        }
        "native_page/native_page/main_refreshOrgData" -> {
            MethodChannelManager.refreshCompanyData()
        }
        "native_page/main_refreshPending" -> {
            MethodChannelManager.refreshContactDot()
        }
        "native_page/refreshCurrentOrg" -> {
            // A missing companyId is passed to setCurrentOrg as an empty string.
            val companyId = (call.argument<Any>("companyId") as? String) ?: ""
            Timber.i("companyId = $companyId")
            CompanyHolder.setCurrentOrg(companyId)
        }
        "getNativeDeviceId" -> {
            // Both this branch and native_page/getHeader call getDeviceId with false, so the two
            // replies report an id from the same call.
            val deviceId = DeviceIdUtil.getDeviceId(mContext, false)
            result.success(mapOf("deviceId" to deviceId))
        }
        "native_page/getHeader" -> {
            val deviceId = DeviceIdUtil.getDeviceId(mContext, false)
            val version = Build.VERSION.RELEASE;
            val clientCode = VersionConfig().versionCode2;
            // The header map repeats the device id under both deviceId and device. appVersion is
            // the fixed string 5.2.0, version is the Android release string, and clientCode comes
            // from VersionConfig, matching what Channel_version_name and Channel_version_code
            // return.
            val userInfo = HashMap<String, Any>().apply {
                this["deviceId"] = deviceId
                this["device"] = deviceId
                this["appVersion"] = "5.2.0"
                this["platform"] = "android"
                this["version"] = version
                this["clientCode"] = clientCode
            }
            result.success(userInfo)
        }
        //获取手机型号
        "getNativeDeviceModel" -> {
            // Replies with the encoded form of ConsValue.deviceModel as produced by
            // DeviceUtil.getValueEncoded.
            val deviceModel = DeviceUtil.getValueEncoded(ConsValue.deviceModel)
            Timber.i("deviceModel = $deviceModel")
            result.success(deviceModel)
        }
        "native_page/main_approveUnread" -> {
            // A non-map argument becomes an empty map before it is passed to refreshApproveRedDot.
            val data = (call.arguments as? HashMap<String, Any>) ?: hashMapOf()
            MethodChannelManager.refreshApproveRedDot(data)
        }
        "sendWeChatCode" -> {

        }
        "Channel_version_name" -> {
            result.success("5.2.0")
        }
        "Channel_version_code" -> {
            result.success(VersionConfig().versionCode2)
        }
        "refresh_group_info" -> {
            EventBus.getDefault().post(EventRefreshGroupInfo())
        }
        "native_popRoot" -> {
            EventBus.getDefault().post(EventStartGroupChat())
        }
        "callNative_jumpRoute" -> {
            // A page opens only for calls that carry an arguments value. FlutterMultiActivity
            // opens the route at once, and the arguments follow 1000 ms later through
            // refreshCommonArguments. A call without arguments opens nothing.
            val route = (call.argument<Any>("route") as? String) ?: ""
            val arguments = (call.argument<Any?>("arguments"))
            arguments?.let {
                FlutterMultiActivity.open(route)
                // A Handler built with no Looper binds to the current thread's looper, so the
                // delayed refresh runs on the thread that delivered this channel call.
                Handler().postDelayed({
                    MethodChannelManager.refreshCommonArguments(route, arguments)
                }, 1000)
            }
        }
        "getAndroidDeviceMode" -> {
            val system = DeviceUtil.getSystem(mContext);
            result.success(system)
        }
        "report_exception" -> {
            try {
                // The Dart error stack text goes to XUtil.reportException, and a missing stack is
                // sent as an empty string. A failure while reporting is caught and printed.
                val errStack = (call.argument<Any>("error_stack") as? String) ?: ""
                XUtil.reportException(errStack)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "native_page/permissions" -> {
            try {
                // All three values go to PermissionNoticeDetailActivity; noticeTitle is sent under
                // the key managerName.
                val permission = (call.argument<Any>("permissions") as? String) ?: ""
                val noticeTitle = (call.argument<Any>("noticeTitle") as? String) ?: ""
                val context = (call.argument<Any>("context") as? String) ?: ""
                Timber.i("native_pageermissions : $permission , $context , $noticeTitle")

                ARouter.getInstance().build("/addressbook/PermissionNoticeDetailActivity")
                    .withString("permission", permission)
                    .withString("managerName", noticeTitle)
                    .withString("context", context)
                    .navigation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        "native_page/attendance_rule" -> {
            try {
                // routeId may be null and is stored as null in the bundle under modelId. The work
                // provider opens attend_rule with that bundle, and any failure, including a failed
                // cast of the provider, is caught and ignored.
                val routeId = (call.argument<Any>("routeId") as? String)
                val bundle = Bundle()
                bundle.putString("modelId", routeId)
                (ARouter.getInstance().build("/work/workProvider").navigation() as RouteServiceProvider).openPage("attend_rule", bundle)
            } catch (e: Exception) {
            }
        }
        "native_page/attendance_adjust" -> {
            try {
                // Same pattern as attendance_rule, with companyId added to the bundle and the
                // attend_special_date page opened instead.
                val routeId = (call.argument<Any>("routeId") as? String)
                val companyId = (call.argument<Any>("companyId") as? String)
                val bundle = Bundle()
                bundle.putString("modelId", routeId)
                bundle.putString("companyId", companyId)
                (ARouter.getInstance().build("/work/workProvider").navigation() as RouteServiceProvider).openPage("attend_special_date", bundle)
            } catch (e: Exception) {
            }
        }
        "userdefault_tokenKey" -> {
            try {
                // Both tokens must be non-empty, or the branch returns without saving. A missing
                // or non-Int expires_in is saved as 0.
                val args = (call.argument<Any>("access_token") as? String)
                val refreshToken = (call.argument<Any>("refresh_token") as? String)
                val expireTime = (call.argument<Any>("expires_in") as? Int)
                Timber.i("USERDEFAULT_TOKENKEY , $expireTime")
                if (args.isNullOrEmpty() || refreshToken.isNullOrEmpty()) return
                UserHolder.updateRefreshToken(args, refreshToken, expireTime ?: 0)
            } catch (e: Exception) {
            }
        }
        "getNativeImToken" -> {
            // Replies with the value of UserHolder.getCurrentPushToken.
            result.success(UserHolder.getCurrentPushToken())
        }
        "takeMealSuccess" -> {
            // json is null when it is absent or not a String, and it is posted unchanged in
            // EventTakeMealSuccess.
            val json = (call.argument<Any?>("json") as? String)
            Log.d("test", "=========flutter 取餐成功 json =========" + json)
            EventBus.getDefault().post(EventTakeMealSuccess(json))
        }
        "data_toNative" -> {
            // type selects the payload Flutter is pushing: 0 company lists, 1 groups, 2 friends, 3
            // an AppStartResult, 4 an ImTokenBean. A missing type becomes -1 and matches nothing,
            // and none of these cases replies.
            when (call.argument<Any>("type") as? Int ?: -1) {
                0 -> {
                    try {
                        val args = (call.argument<Any>("data") as? String) ?: ""
                        // A null parse result returns from the dispatcher, which here only ends
                        // this case.
                        val data: CompanyListBean = GsonUtil.fromJson(
                            args, CompanyListBean::class.java
                        ) ?: return
                        val mainCompanyId = data.mainCompanyId
                        val companies = data.companies
                        val externalCompanies = data.externalCompanies
                        Timber.i("flutter -> native 获取公司数据： $mainCompanyId , $companies , $externalCompanies")

                        CompanyHolder.saveMainOrgId(mainCompanyId)
                        // Carries haveApprove over from the previously cached company list. For
                        // each cached company with a non-zero value, the first company with the
                        // same id in the new internal list and in the new external list gets that
                        // value. For example, a cached company with haveApprove 1 keeps 1 even if
                        // the incoming copy holds 0.
                        val totalCompanies = CompanyHolder.getTotalCompanies()
                        if (!totalCompanies.isNullOrEmpty()) {
                            totalCompanies.filter {
                                it.haveApprove != 0
                            }.forEach { item ->
                                companies.firstOrNull { it.companyId == item.companyId }?.apply {
                                    this.haveApprove = item.haveApprove
                                }
                                externalCompanies.firstOrNull { it.companyId == item.companyId }
                                    ?.apply {
                                        this.haveApprove = item.haveApprove
                                    }
                            }
                        }
                        // The lists are saved only after the haveApprove copy, so the stored
                        // companies keep those values.
                        CompanyHolder.saveAllNormalOrg(companies)
                        CompanyHolder.saveCooperationOrg(externalCompanies)

                        // Each company gets its own notice tag pair in list order. The first
                        // internal company gets work tag 20001 and approval tag 30001, and the
                        // second gets 20002 and 30002. External companies start again at 22001 and
                        // 32001, so internal tags stay below the external range for up to 2000
                        // internal companies.
                        var workTagId = 20001
                        var approveTagId = 30001
                        companies.forEach {
                            NoticeUtil.saveWorkTagId(it.companyId, workTagId)
                            workTagId++
                            NoticeUtil.saveApprovalTagId(it.companyId, approveTagId)
                            approveTagId++
                        }

                        workTagId = 22001
                        approveTagId = 32001
                        externalCompanies.forEach {
                            NoticeUtil.saveWorkTagId(it.companyId, workTagId)
                            workTagId++
                            NoticeUtil.saveApprovalTagId(it.companyId, approveTagId)
                            approveTagId++
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                1 -> {
                    try {
                        val args = (call.argument<Any>("data") as? String) ?: ""
                        Timber.i("flutter -> native 获取群组数据1 $args")
                        // The TypeToken keeps the List<GroupInfoDbBean> element type for Gson. A
                        // null parse becomes an empty list, so the cache is then cleared and left
                        // empty.
                        val type = object : TypeToken<List<GroupInfoDbBean>>() {}.type
                        val data = GsonUtil.fromJson<GroupInfoDbBean>(args, type)
                                ?: arrayListOf<GroupInfoDbBean>()
                        Timber.i("flutter -> native 获取群组数据2 $data")
                        // The group cache is replaced, not merged, because clear runs before
                        // addAll.
                        GroupCacheHolder.cacheGroupList.apply {
                            clear()
                            addAll(data)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                2 -> {
                    try {
                        // The friend data version is reset before parsing, so it stays reset even
                        // if parsing later fails and is caught.
                        FriendCacheHolder.saveFriendDataVersion("")
                        // The current user id is read once and passed to each toFriendBean
                        // conversion.
                        val userId = UserHolder.getUserId()
                        val dataList =
                            (call.argument<Any>("data") as? String) ?: ""
                        val type = object : TypeToken<List<AppFriendBean>>() {}.type
                        val data = GsonUtil.fromJson<AppFriendBean>(dataList, type)
                                ?: arrayListOf()
                        // Null entries in the parsed list are left out of the saved friends.
                        val dataResult = data.map {
                            val model: AppFriendBean? = it
                            model?.toFriendBean(userId)
                        }
                        Timber.i("flutter -> native: 获取好友数据" + dataResult)
                        FriendCacheHolder.saveAppFriendCacheData(mContext, dataResult.filterNotNull())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                3 -> {
                    //六合一
                    try {
                        val jsonString = (call.argument<Any>("data") as? String) ?: ""
                        // This local val result shadows the channel result within the case. The
                        // parsed AppStartResult is posted as EventAccept6in1Data only when it is
                        // non-null.
                        val result = GsonUtil.fromJson(jsonString, AppStartResult::class.java)
                        Timber.i("flutter -> native: 六合一接口数据  $result")
                        result?.let {
                            EventBus.getDefault().post(EventAccept6in1Data(it))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                4 -> {
                    //接收Im接口数据
                    try {
                        val jsonString = (call.argument<Any>("data") as? String) ?: ""
                        // The ImTokenBean parsed from the data string is posted as
                        // EventAcceptImData when non-null. Parse errors are caught and printed.
                        val resultData = GsonUtil.fromJson(jsonString, ImTokenBean::class.java)
                        Timber.i("flutter -> native: Im接口数据  $resultData")
                        resultData?.let {
                            EventBus.getDefault().post(EventAcceptImData(it))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        //切换请求的环境
        "ChannelSwitchEnv" -> {
            // A missing or non-Int env_index gives -1, which skips the save. The three Retrofit
            // clients are reset either way, with whatever index is already stored.
            val envIndex = (call.argument<Any>("env_index") as? Int) ?: -1
            Timber.i("envIndex = $envIndex")
            if (envIndex > -1) {
                MMKVUtil.saveInt("env_index", envIndex)
            }
            RetrofitClient.single_intance.resetLoginClearInstance()
            ImOffLineRetrofitClient.single_intance.resetLoginClearInstance()
            ImRetrofitClient.single_intance.resetLoginClearInstance()
        }
        "ChannelReStartApp" -> {
            SystemHelper.restart(mContext)
        }

        //-----------flutter端隐私协议同意后的回调------------
        "requestAndroidLaunchPermission" -> {
            // 存入手机id
            val deviceId = DeviceIdUtil.getDeviceId(mContext, false)
            // The steps run in order: the device id is stored under imei,
            // LoginHelper.onPrivacyRead runs, statistics are pre-initialized, Flutter gets 1, and
            // only after that is EventRequestPermission posted.
            MMKVUtil.saveString("imei", deviceId)
            LoginHelper.onPrivacyRead()
            StaticsHelper.preInit(mContext)

            result.success(1)
            EventBus.getDefault().post(EventRequestPermission())
        }
        "minePageJumpNext" -> {
            // Index 0 opens the profile page, 2 the settings page and 3 the about page. Index 1,
            // any other value and a missing index do nothing, and no reply is sent.
            val idx = call.argument<Int>("index")
            when (idx) {
                0 -> {
                    FlutterRouter.routePersonProfile(mContext)
                }
                1 -> {
                }
                2 -> {
                    FlutterRouter.routeSettingPage(mContext)
                }
                3 -> {
                    FlutterRouter.routeAboutPage(mContext)
                }
                else -> {
                }
            }
        }
        //审批签字
        "native_page/signatrue" -> {
            // approveId defaults to an empty string. The page opens only when mContext is an
            // Activity, and its result goes to that activity's onActivityResult under
            // Codes.SIGN_REQUEST.
            val approveId = call.argument<String>("approveId") as? String ?: ""
            val mIntent = Intent(
                mContext,
                AprSignatureActivity::class.java
            )
            mIntent.putExtra("approveId", approveId)
            mIntent.putExtra("action", "for_signature")
            if (mContext is Activity) {
                mContext.startActivityForResult(mIntent, Codes.SIGN_REQUEST)
            }
        }
        "native_page/getKingDeeToken" -> {
            // FlutterHelper receives result here and is responsible for the reply.
            FlutterHelper.getKingdeeToken(mContext, result)
        }
        "native_page/update" -> {
            val approveId = call.argument<String>("approveId") as? String ?: ""
        }
        //查询未读消息数
        "getNativeUnReadCount" -> {
            // Only type 0 answers. It replies with a map holding, under count, the value
            // queryUnReadTotalCountByUid returns for the current user's id. Any other type leaves
            // the call unanswered.
            val type = call.argument<Int>("type") as? Int ?: 0
            if (type == 0) {
                val total_unRead =
                    SessionDaoOpe.getInstance()
                        .queryUnReadTotalCountByUid(mContext, UserHolder.getCurrentUser()?.userId)
                Timber.i("total_unRead = $total_unRead")
                val data = HashMap<String, Any>()
                data["count"] = total_unRead
                result.success(data)
            }
        }
        "about_check_update" -> {
            EventBus.getDefault().post(EventAboutCheckTimeUpdate())
        }
        "check_is_huawei" -> {
            //检查设备是否为华为机型
            result.success(PushUtil.getSystem(mContext) == "HUAWEI")
        }
        //拿flutter 转发类型
        "fetch_forward_type"->{
            // The forward type is taken with ObjectStore.remove. A missing or non-Int value
            // replies -1, wrapped in a map under type.
            val type = ObjectStore.remove("flutter_forward_type") as? Int ?: -1
            Timber.i("openImForward..取值...."+type)
            val userData = HashMap<String, Any>()
            userData["type"] = type
            result.success(userData)
        }
        "native_im_forward" -> {
            // A non-list argument becomes an empty list. Each entry is then cast to HashMap, so a
            // null or non-map entry throws here, outside any try.
            val courseArr = call.argument<Any>("list") as? List<*> ?: listOf<HashMap<String, Any?>?>()
            Timber.i(courseArr.toString())
            // Each entry becomes an OutMsgPersonBean through createForwardPerson, and the whole
            // list is posted once as TranslateData.
            val list: List<OutMsgPersonBean> = courseArr.map {
                (it as HashMap<String, Any>).createForwardPerson()
            }
            EventBus.getDefault().post(TranslateData(list))
        }
        else -> {
            //未实现的方法
            result.notImplemented()
        }
    }
}

/**
 * 加入群聊通话
 */
private fun joinGroupCall(
    context: FragmentActivity,
    meetingId:String,
    userId:String,
    groupId: String,
    roomId:Int,
    targetName:String,
    targetLogo:String,
) {
    val bundle = Bundle()
    bundle.putString("meetingId", meetingId)
    bundle.putString("userId", userId)
    // Asks the shared vcService to join meetingId as userId, and the callback receives a JSON
    // string. A blank string, an unparsable result or an errorCode other than 1 shows a toast
    // instead of entering. With errorCode 1, appid and sig are read from success and the room is
    // entered.
    vcService?.service("joinGroupCall",bundle){
        if (it.isNotBlank()){
            val result = GsonUtil.gson.fromJson(it,CommonResult::class.java)
            if (result!=null){
                if (result.errorCode==1){
                    try {
                        // result.success is serialized again with Gson and read with org.json.
                        // optInt gives 0 for a missing appid, so enterRoom would then receive
                        // appid 0. Any exception in this step shows the failure toast.
                        val json = JSONObject(GsonUtil.toJson(result.success))
                        val appid = json.optInt("appid")
                        val sig = json.optString("sig")
                        enterRoom(context, groupId, meetingId, roomId,appid,sig,targetName,targetLogo)
                    }catch (e:Exception){
                        toast("进入通话失败")
                    }
                }else{
                    toast("进入通话异常")
                }
            }else{
                toast("进入通话失败")
            }
        }else{
            toast("进入通话失败")
        }
    }

}

/**
 * Packs the join data for the enterRoom page with callType fixed at 2; targetName and targetLogo
 * become groupName and groupLogo. The result callback is empty, so whatever the page returns is
 * dropped.
 */
private fun enterRoom(
    context:FragmentActivity,
    groupId: String,
    meetingId: String,
    roomId: Int,
    appid:Int,
    sig:String,
    targetName: String,
    targetLogo: String) {
    val bundle = Bundle()
    bundle.putInt("callType", 2)
    bundle.putString("meetingId", meetingId)
    bundle.putString("groupId", groupId)
    bundle.putInt("roomId", roomId)
    bundle.putInt("appid", appid)
    bundle.putString("sig", sig)
    bundle.putString("groupName", targetName)
    bundle.putString("groupLogo", targetLogo)
    vcService?.openPageWithResult1(context,"enterRoom",bundle) {}
}
/**
 * Uploads one file for Flutter and replies upLoadState 1 on success or 0 on failure. It first
 * fetches a temporary storage session on the io scheduler and continues on the main thread. It
 * then picks a bucket and hands off to uploadTx, which sends the reply.
 */
fun singleUpload(
    mContext: Context,
    call: MethodCall,
    result: MethodChannel.Result
) {
    // type 0 selects panBucket, and any other value, for example 1, selects openBucket. A missing
    // type counts as 0.
    val uploadType = (call.argument<Any>("type") as? Int) ?: 0

    val fileId =
        (call.argument<Any>("object") as? String) ?: ""
    val filePath = (call.argument<Any>("filePath") as? String) ?: ""
    Timber.i("nativeTxUpload : , $fileId , $filePath")
    // The Triple holds type, path and object name in that order, and onNext reads them back as
    // first, second and third.
    val upPair: Triple<Int, String, String> = Triple(uploadType, filePath, fileId)
    UploadFileService.getPanTencentSessionV2()
            .compose(ErrorTransformer.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<TencentSessionBean>() {
                override fun onError(e: ApiException) {
                    // On a session error a toast is shown and the upload is answered as failed.
                    mContext.toast(e.message.toString())
                    e.printStackTrace()
                    result.success(mapOf("upLoadState" to 0))
                }

                override fun onNext(tencentSession: TencentSessionBean) {
                    // The session is stored before getCosService runs, because getCosService reads
                    // FileStorage.cosSession and returns null when it is unset.
                    FileStorage.cosSession = tencentSession
                    // The provider is built from this session's temporary id, key, token and
                    // expiry, and it is the credential source handed to the new CosService.
                    val myCredentialProvider: MyCredentialProvider = MyCredentialProvider(
                            tencentSession.credentials.tmpSecretId,
                            tencentSession.credentials.tmpSecretKey,
                            tencentSession.credentials.sessionToken,
                            tencentSession.expiredTime
                    )

                    val bucket = if (upPair.first == 0) {
                        tencentSession.panBucket
                    } else {
                        tencentSession.openBucket
                    }
                    // A null bucket is passed as an empty string. getCosService returns null when
                    // FileStorage.tencentCloudConfig is unset, and that null goes on to uploadTx.
                    uploadTx(upPair.second, upPair.third, result,mContext,bucket ?: "", getCosService(myCredentialProvider))
                }

                // onComplete does nothing; the reply comes from onError or from uploadTx.
                override fun onComplete() {}
            })
}

/**
 * Passes the path, object name and bucket to CosWrapperV2.uploadFileByBucket. The first callback
 * is empty. The second logs the URL and replies upLoadState 1. The third shows its message as a
 * toast and replies 0. The true flag and service go through unchanged.
 */
private fun uploadTx(path: String, objectName: String, result: MethodChannel.Result,
                     context: Context, bucket:String, service: CosService?,
    ) {
    CosWrapperV2.uploadFileByBucket(
        path,
        objectName,
            bucket,
        { _, _, _, _ -> },
        { filePath, url, hash, bucketName ->
            Timber.i("上传成功 url " + url+" , bucket = "+bucketName)

            val data = mapOf(
                "upLoadState" to 1
            )
            result.success(data)
        },
        { it ->
            context.toast(it)
            val data = mapOf(
                "upLoadState" to 0
            )
            result.success(data)
        },
        true,
            service
    );
}

/**
 * Returns a CosService only when both FileStorage.cosSession and FileStorage.tencentCloudConfig
 * are set, and returns null otherwise. Each successful call builds a new service from the given
 * provider and stores it in FileUpTransferManager.instanceCosService, replacing any earlier one.
 * The stored value is what is returned.
 */
private fun getCosService(myCredentialProvider: MyCredentialProvider): CosService? {
    FileStorage.showLog("PanService 初始化")
    val cosSession: TencentSessionBean? = FileStorage.cosSession
    return if (cosSession != null) {
        val TMPSECRETID = cosSession.credentials.tmpSecretId
        val TMPSECRETKEY = cosSession.credentials.tmpSecretKey
        val TOKEN = cosSession.credentials.sessionToken
        val TMPSECRETID_STARTTIME = cosSession.expiredTime
        val cosXmlServiceConfig: CosXmlServiceConfig ?= FileStorage.tencentCloudConfig
        if (cosXmlServiceConfig != null) {
            FileUpTransferManager.instanceCosService =
                CosService(
                    BaseApplication.norraRixContext,
                    cosXmlServiceConfig,
                    myCredentialProvider
                )
            FileUpTransferManager.instanceCosService
        } else {
            null
        }
    } else {
        null
    }
}
