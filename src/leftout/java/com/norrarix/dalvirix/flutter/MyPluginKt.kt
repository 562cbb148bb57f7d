/*
 * Routes each Flutter MethodChannel call, by its method string, to native work: page navigation
 * through FlutterRouter, EventBus broadcasts, lookups of device and session data, and location and
 * upload flows that reply later from callbacks. Branches that produce data answer through
 * result.success; many branches send no reply at all, and an unknown method gets notImplemented.
 * The single-file upload path runs in a fixed order. It fetches a temporary COS session, stores it
 * in FileStorage, has getService build a CosService from that stored session, and hands the
 * service to uploadTx, which reports upLoadState 1 or 0. Two branches cast the context to
 * FragmentActivity, so for those calls the caller must pass one.
 */
package com.norrarix.dalvirix.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dravotia.rtcmeeting.RtcManager
import com.norrarix.approval.AprSignatureActivity
import com.norrarix.approval.aprhistory.Codes
import com.norrarix.approval.utils.AutoLocationUtil
import com.norrarix.common.startContractForResult
import com.norrarix.common.storage.CosService
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.storage.FileUpTransferManager
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.PushUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.flutter.model.convertTokenAndUserInfo
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.LocationResult
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.CosWrapperV2
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MyCredentialProvider
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventAboutCheckTimeUpdate
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.flutter.EventResetLoginIM
import com.norrarix.flutter.EventStartGroupChat
import com.norrarix.flutter.TranslateData
import com.norrarix.message.view.IMLocationDetailActivity
import com.norrarix.message.view.tcpimpages.dobean.createForwardPerson

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.UnsupportedEncodingException
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * 分发ChannelMethod方法调用
 * @ps flutter 与native通信， 新增method 只需要在此方法之中增加分支， 将方法subscribe即可
 * */
@Throws(UnsupportedEncodingException::class)
fun dispatchMethodCall(mContext: Context, call: MethodCall, result: MethodChannel.Result) {
    Timber.i("dispatchMethodCall ===> ${call.method}")
    when (call.method) {
        FlutterConstant.login -> {
            Timber.i("login ------ > ${call.arguments}")
            // The token is saved before onLogin runs, then EventResetLoginIM is posted. This
            // branch sends no reply to Flutter.
            val flutterLoginData = convertTokenAndUserInfo(call)
            UserHolder.saveToken(flutterLoginData.tokenBean)
            UserHolder.onLogin(flutterLoginData.person, true)
            EventBus.getDefault().post(EventResetLoginIM())
        }
        "minePageJumpNext" -> {
            // Only indexes 0, 2 and 3 open a page. A missing index arrives as null, falls into
            // else and does nothing.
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
        "jumpSingleChat" -> {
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
            FlutterRouter.openNativeWebView(mContext, call)
        }
        "native_page/attendance" -> {
            FlutterRouter.routeAttendancePage(mContext,call)
        }
        "native_page/attendance_setting"->{
            FlutterRouter.routeAttendanceSettingPage(mContext,call)
        }
        "native_page/announce"->{
            FlutterRouter.routeAnnouncement(mContext,call)
        }

        "call_native_backPage" -> {
            val activityList = AppManager.single_instance.allActivity
            // The top activity is finished only when more than two activities are tracked, so the
            // bottom two always remain. With 3 activities, index 2 is finished; with 2, nothing
            // happens.
            if (activityList.size > 2) {
                activityList[activityList.size - 1].finish()
            }
        }

        //审批签字
        "native_page/signatrue" -> {
            // A missing approveId becomes an empty string and is still passed to the signature
            // page.
            val approveId = call.argument<String>("approveId") as? String ?: ""
            val mIntent = Intent(
                mContext,
                AprSignatureActivity::class.java
            )
            mIntent.putExtra("approveId", approveId)
            mIntent.putExtra("action", "for_signature")
            // The signing outcome returns to that activity's onActivityResult under
            // Codes.SIGN_REQUEST, not to this channel result. A non-Activity context starts
            // nothing.
            if (mContext is Activity) {
                mContext.startActivityForResult(mIntent, Codes.SIGN_REQUEST)
            }
        }
        "native_page/position_auto" -> {
            // The reply is sent from the listener callback, not from this branch. The cast throws
            // if the context is not a FragmentActivity.
            AutoLocationUtil.autoLocation(
                mContext as FragmentActivity,
                object : AutoLocationUtil.LocationListener {
                    override fun location(locationResult: LocationResult?) {
                        // A null LocationResult still produces a reply, with empty strings and 0.0
                        // coordinates.
                        val bundles = mapOf(
                            "address" to (locationResult?.address ?: ""),
                            "positioning" to (locationResult?.name ?: ""),
                            "latitude" to (locationResult?.lat ?: 0.0),
                            "longitude" to (locationResult?.lng ?: 0.0)
                        )
                        Timber.i(bundles.toString())
                        result.success(bundles)
                    }
                }
            )
        }
        "native_page/position" -> {
            val intent =
                Intent(mContext, IMLocationDetailActivity::class.java)
            intent.putExtra("type", "selectLocation")
            intent.putExtra("title", "选择地点")
            intent.putExtra("rightTitle", "完成")
            // The picker result comes back through the activity-result contract. The callback
            // below is the only place this branch replies.
            startContractForResult(mContext as FragmentActivity,
                ActivityResultContracts.StartActivityForResult(),intent
            ) {
                val data = it.data
                // When the picker finishes without an Intent, no reply is ever sent, so the
                // Flutter side keeps waiting.
                if (data != null) {
                    // The picker's "title" extra is sent as "positioning", the same key the
                    // position_auto branch uses. This lets Flutter read both branches alike.
                    val bundles = mapOf(
                        "address" to (data.getStringExtra("address") ?: ""),
                        "positioning" to (data.getStringExtra("title") ?: ""),
                        "latitude" to data.getDoubleExtra("latitude", 0.0),
                        "longitude" to data.getDoubleExtra("longitude", 0.0)
                    )
                    Timber.i(bundles.toString())
                    result.success(bundles)
                }
            }
        }
        //跳转语音视频页
        "jumpMeeting" -> {
            // Each flag defaults to 1 when absent or not an Int.
            val isVoice = call.argument<Int>("isVoice") as? Int ?: 1
            val isVideo = call.argument<Int>("isVideo") as? Int ?: 1
            val isSpeaker = call.argument<Int>("isSpeaker") as? Int ?: 1
            val roomId = call.argument<String>("roomId") as? String ?: ""
            val userId = call.argument<String>("userId") as? String ?: ""
            val appId = call.argument<String>("appId") as? String ?: ""
            val userSig = call.argument<String>("userSig") as? String ?: ""
            // The app id is set on RtcManager before the Activity check, so it changes even when
            // no meeting page opens.
            RtcManager.setTRTC_SDK_APPID(appId)
            if (mContext is Activity) {
                RtcManager.openPageAndEnterRoom(mContext, isVoice, isVideo, isSpeaker, roomId, userId, userSig)
            }
        }

        "native_page/goback" -> {
            val aa = AppManager.single_instance.allActivity
            if (aa != null) {
                // Unlike call_native_backPage, this always finishes the last tracked activity,
                // whatever the list size.
                val bb = aa.last()
                bb.finish()
            }
        }
        "native_uploadFile" -> {
            // Type 0 selects the session's panBucket; any other value selects openBucket. The
            // "object" argument is the remote key for the file.
            val type = call.argument<Int>("type") as? Int ?: 0
            val fileId = call.argument<String>("object") as? String ?: ""
            val filePath = call.argument<String>("filePath") as? String ?: ""
            Timber.i("nativeTxUpload : , $fileId , $filePath")
            // Work is subscribed on the io scheduler and observed on the main thread. The toast
            // and result calls below therefore run on the main thread.
            UploadFileService.getPanTencentSessionV2().compose(ErrorTransformer.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : BaseSubscriber<TencentSessionBean>() {
                        override fun onNext(session: TencentSessionBean) {
                            // The session must be stored before getService runs, because
                            // getService reads it back from FileStorage rather than from this
                            // object.
                            FileStorage.setCosSession(session)
                            val credential = MyCredentialProvider(
                                session.credentials.tmpSecretId,
                                session.credentials.tmpSecretKey,
                                session.credentials.sessionToken,
                                session.expiredTime
                            )
                            // For example, type 0 uploads to panBucket, while type 1 or 5 both
                            // upload to openBucket.
                            val bucket = if (type == 0) {
                                session.panBucket
                            } else {
                                session.openBucket
                            }
                            // A null bucket becomes an empty string.
                            uploadTx(filePath, fileId, result, mContext, bucket ?: "", getService(credential))
                        }

                        override fun onError(ex: ApiException) {
                            mContext.toast(ex.message)
                            ex.printStackTrace()
                            // A failed session fetch still replies through success, with
                            // upLoadState 0. Flutter tells outcomes apart by that value, not by an
                            // error callback.
                            result.success(mapOf("upLoadState" to 0))
                        }

                        override fun onComplete() {
                        }
                    }
                )
        }
        "native_uploadFileList" -> {
            // Batch uploads and their replies are handled entirely by FlutterHelper.
            FlutterHelper.cosUploadFiles(mContext, call, result)
        }
        "native_page/getKingDeeToken" -> {
            FlutterHelper.getKingdeeToken(mContext, result)
        }

        "native_page/main_refreshFriend" -> {
            MethodChannelManager.refreshFriendList()
        }

        "native_page/native_page/main_refreshOrgData" -> {
            MethodChannelManager.refreshCompanyData()
        }

        "native_page/main_refreshPending" -> {
            MethodChannelManager.refreshContactDot()
        }

        "native_page/update" -> {
            val approveId = call.argument<String>("approveId") as? String ?: ""
        }
        "native_page/refreshCurrentOrg" -> {
            val companyId = call.argument<String>("companyId") as? String ?: ""
            val companyName = call.argument<String>("name") as? String ?: ""
            Timber.i("companyId = $companyId")
            CompanyHolder.setCurrentOrg(companyId)
        }
        "getNativeDeviceId" -> {
            val deviceId = DeviceIdUtil.getDeviceId(mContext, false)
            result.success(mapOf("deviceId" to deviceId))
        }
        "native_page/getHeader" -> {
            val deviceId = DeviceIdUtil.getDeviceId(mContext, false)
            val version = Build.VERSION.RELEASE
            val cerTime = VersionConfig().versionCode2
            // The header map sends the same id under both "deviceId" and "device". "version" holds
            // the Android release, and "clientCode" holds VersionConfig.versionCode2.
            val jj2 = HashMap<String, Any?>()
            jj2["deviceId"] = deviceId
            jj2["device"] = deviceId
            // This literal matches the one returned by Channel_version_name, so both must change
            // together.
            jj2["appVersion"] = "4.2.4"
            jj2["platform"] = "android"
            jj2["version"] = version
            jj2["clientCode"] = cerTime
            result.success(jj2)
        }
        "getNativeDeviceModel" -> {
            var deviceModel = DeviceUtil.getValueEncoded(ConsValue.deviceModel)
            Timber.i("deviceModel = $deviceModel")
            // The encoded model string is returned bare, not wrapped in a map like the other
            // device queries.
            result.success(deviceModel)
        }
        //查询未读消息数
        "getNativeUnReadCount" -> {
            val type = call.argument<Int>("type") as? Int ?: 0
            // Only type 0 is answered; any other type gets no reply. The count is queried for the
            // current user's id, which may be null when nobody is logged in.
            if (type == 0) {
                val total_unRead =
                    SessionDaoOpe.getInstance()
                        .queryUnReadTotalCountByUid(mContext, UserHolder.getCurrentUser()?.userId)
                Timber.i("total_unRead = $total_unRead")
                val jj2 = HashMap<String, Any>()
                jj2["count"] = total_unRead
                result.success(jj2)
            }
        }
        "native_page/main_approveUnread" -> {
            val orgId = call.argument<String>("orgId") as? String ?: ""
            MethodChannelManager.refreshApproveRedDot(orgId)
        }

        "sendWeChatCode" -> {
            val wechatCode = call.argument<String>("wechat_code") as? String ?: ""
            FlutterHelper.settingWechatGetCode(wechatCode)
        }

        "Channel_version_name" -> {
            result.success("4.2.4")
        }
        "about_check_update" -> {
            EventBus.getDefault().post(EventAboutCheckTimeUpdate())
        }
        "refresh_group_info" ->{
            EventBus.getDefault().post(EventRefreshGroupInfo())
        }
        "native_popRoot"->{
            EventBus.getDefault().post(EventStartGroupChat())
        }
        "callNative_jumpRoute"->{
            // A missing route becomes an empty string. Nothing opens unless "arguments" is
            // non-null.
            val route = call.argument<String>("route") as? String? ?:""
            val argument = call.argument<Any>("arguments")
            argument?.let {
                FlutterMultiActivity.open(route)
                // The no-argument Handler binds to the calling thread's Looper, so this branch
                // must run on a Looper thread. The arguments are sent 1000 ms after the page is
                // opened, and no reply goes back to Flutter.
                Handler().postDelayed({
                    MethodChannelManager.refreshCommonArguments(route,argument)
                },1000)

            }
        }
        "check_is_huawei" -> {
            //检查设备是否为华为机型
            result.success(PushUtil.getSystem(mContext) == "HUAWEI")
        }
        //拿flutter 转发类型
        "fetch_forward_type"->{
            // remove both reads and clears the stored value. A second fetch returns -1 until the
            // value is stored again, and a non-Int value also yields -1.
            val type = ObjectStore.remove("flutter_forward_type") as? Int ?: -1
            Timber.i("openImForward..取值...."+type)
            val userData = HashMap<String, Any>()
            userData["type"] = type
            result.success(userData)
        }
        "report_exception" ->{
            // Any exception while reporting is only printed, and no reply is sent either way.
            try {
                val errorStack = call.argument<String>("error_stack") as? String ?: ""
                XUtil.reportException(errorStack)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        "native_im_forward" -> {
            // A missing or non-list "list" becomes an empty list. Each element must be a HashMap,
            // or the cast inside map throws.
            val courseArr = call.argument<Any>("list") as? List<*> ?: listOf<HashMap<String, Any?>?>()
            Timber.i(courseArr.toString())
            val list: List<OutMsgPersonBean> = courseArr.map {
                createForwardPerson(it as HashMap<*, *>)
            }
            // Forwarding targets are broadcast as TranslateData, and Flutter gets no reply.
            EventBus.getDefault().post(TranslateData(list))
        }
        else -> result.notImplemented()
    }
}

private fun uploadTx(
    filePath: String,
    fileId: String,
    result: MethodChannel.Result,
    context: Context,
    bucket: String,
    cosService: CosService?
) {
    // The progress callback is ignored. On success the reply is upLoadState 1; on failure the
    // message is toasted and the reply is upLoadState 0. isShow is passed as true.
    CosWrapperV2.uploadFileByBucket(
        filePath,
        fileId, bucket,
        { _, _, _, _ -> },
        success = { _, url, _, _ ->
            Timber.i("上传成功 url ${url} , bucket = $bucket")
            val event = mapOf("upLoadState" to 1)
            result.success(event)
        },
        failure = {
            context.toast(it)
            val event = mapOf("upLoadState" to 0)
            result.success(event)
        },
        isShow = true, cosService = cosService
    )
}

/**
 * Builds the service from the credential passed in plus the Tencent cloud config. It returns null
 * when no session is stored or no config is available. Otherwise each call creates a new
 * CosService with the application context and replaces FileUpTransferManager's shared instance. It
 * then returns whatever the manager holds.
 */
private fun getService(credential: MyCredentialProvider): CosService? {
    FileStorage.showLog("PanService 初始化")
    val session = FileStorage.getCosSession()
    if (session != null) {
        val secretId = session.credentials.tmpSecretId
        val secretKey = session.credentials.tmpSecretKey
        val token = session.credentials.sessionToken
        val expiredTime = session.expiredTime
        val config = FileStorage.getTencentCloudConfig()
        return if (config != null) {
            FileUpTransferManager.setInstanceCosService(
                CosService(
                    BaseApplication.norraRixContext,
                    config,
                    credential
                )
            )
            FileUpTransferManager.getInstanceCosService()
        } else {
            null
        }
    } else {
        return null
    }
}
