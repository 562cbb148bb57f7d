/*
 * Holds process-wide state for a TRTC meeting: the shared engine, orientation flags and a cache of
 * video views keyed by user id. getEngine has to run first, because the send, mute, camera and
 * leave calls reach mCloud through safe calls and do nothing while it is null. getTrtcSurfaceView
 * reuses or creates a view per member, starts or stops the matching stream, then caches it, and
 * the clear and remove methods drop those views. openPageAndEnterRoom asks for permissions and
 * then launches LiveActivity, whose presence hasUnFinishMeeting checks.
 */
package com.dravotia.rtcmeeting

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.dravotia.rtcmeeting.activities.LiveActivity
import com.dravotia.rtcmeeting.bean.BeanRoomMember
import com.dravotia.rtcmeeting.bean.Command
import com.dravotia.rtcmeeting.bean.JoinerEntity
import com.dravotia.rtcmeeting.bean.RtcCommandResp
import com.dravotia.rtcmeeting.socket.RtcWebSocketManager
import com.dravotia.rtcmeeting.utils.LogUtil
import com.dravotia.rtcmeeting.utils.logger
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

object RtcManager {
    /**
     * Assigned only by getEngine, and overwritten on every call to it.
     */
    private var mCloud: TRTCCloud? = null
    var TRTC_SDK_APPID =  "YOUR_TRTC_SDK_APPID"
    var homeIsOpen = false
    /**
     * True after forceScreenPortrait or releaseOri, false after forceScreenLandscape.
     */
    var currentScreenIsProtrait = true
        private set
    var isShowTabBar = true
    /**
     * One view per user id, kept until removeSurfaceCache or a clear call, so the same view is
     * handed back on later lookups.
     */
    val cacheSurfaceViewHashMap: HashMap<String, TXCloudVideoView> = HashMap()

    var screenHeight = 0
    var screenWidth = 0

    @SuppressLint("SourceLockedOrientationActivity")
    fun forceScreenPortrait(context: Activity) {
        currentScreenIsProtrait = true
        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    fun forceScreenLandscape(context: Activity) {
        currentScreenIsProtrait = false
        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    }

    fun initRtcLog(context: Context){
        LogUtil.setContext(context)
    }

    fun getEngine(context: Context): TRTCCloud? {
        // Application context keeps the engine from holding the caller's Activity.
        mCloud = TRTCCloud.sharedInstance(context.applicationContext)
        return mCloud
    }

    @SuppressLint("InternalInsetResource")
    fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        // Both resources are looked up by name; an absent config_showNavigationBar (id 0) or a
        // false value yields height 0.
        val hasNavBar =
            context.resources.getIdentifier("config_showNavigationBar", "bool", "android").let { it != 0 && context.resources.getBoolean(it) }
        if (hasNavBar) {
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 消息类型：6 同步普通消息，7 签到-包含用户个人信息，8 通话期间进入大厅
     */
    fun sendNormalMsg(
        meetingId: String,
        senderId: String,
        commandsList: List<Command>
    ) {
        val rtcCommandResp = RtcCommandResp(meetingId, "", senderId, commandsList)
        // Command 6 carries the meeting id, an empty second field, the sender and the commands as
        // JSON.
        sendCmdMsg(6, GsonUtil.toJson(rtcCommandResp))
    }

    fun sendImIn(
        userId: String,
        name: String,
        avatar: String
    ) {
        val entity = JoinerEntity(name, avatar, userId)
        // Command 8, per the list above: entering the lobby during a call.
        sendCmdMsg(8, GsonUtil.toJson(entity))
    }

    fun sendUserInfo(
        userId: String,
        name: String,
        avatar: String
    ) {
        val entity = JoinerEntity(name, avatar, userId)
        // Command 7: sign-in carrying the user's own info.
        sendCmdMsg(7, GsonUtil.toJson(entity))
    }

    private fun sendCmdMsg(cmdId: Int, str: String) {
        logger("trtc: 发送自定义消息 => $cmdId , $str")
        // Sent with both reliable and ordered set; isSuccess is null with no engine, which shows
        // no toast, and only an explicit false does.
        val isSuccess = mCloud?.sendCustomCmdMsg(cmdId, str.toByteArray(), true, true)
        if (isSuccess == false) {
            toast("消息${cmdId}发送失败")
        }
    }

    fun isAllScreenDevice(context: Context): Boolean {
        var isNotchScreen = false
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        val width = point.x.toFloat()
        val height = point.y.toFloat()
        // Long side over short side, so orientation does not matter: 1080x2340 gives about 2.17
        // and counts as full screen, 1080x1920 gives 1.78 and does not.
        val ratio: Float = if (width < height) {
            height / width
        } else {
            width / height
        }
        if (ratio >= 1.97f) {
            isNotchScreen = true
        }
        return isNotchScreen
    }

    fun leaveRoom() {
        logger("trtc 退出房间.....")
        mCloud?.exitRoom()
        // Closes the signalling socket along with the room, so both links end together.
        RtcWebSocketManager.closeSocket()

    }

    fun switchHostCamera(){
        mCloud?.switchCamera()
    }

    fun destroy() {
        cacheSurfaceViewHashMap.clear()
    }

    fun clearSurfaceViewCache() {
        cacheSurfaceViewHashMap.clear()
    }

    fun releaseOri() {
        currentScreenIsProtrait = true
    }

    fun removeSurfaceCache(userId: String) {
        cacheSurfaceViewHashMap.remove(userId)
    }

    fun muteAllMembers(context: Context, isMute: Boolean) {
        mCloud?.muteAllRemoteAudio(isMute)
    }

    fun getTrtcSurfaceView(context: Context, member: BeanRoomMember): TXCloudVideoView {
        var mVideoView = cacheSurfaceViewHashMap[member.userId]
        if (mVideoView == null) {
            mVideoView = TXCloudVideoView(context)
        }
        // Aux members start the sub (screen share) stream whatever videoStart says.
        if (member.isAux) {
            // 远程流的辅流（屏幕分享画面）
            getEngine(context)?.startRemoteView(
                member.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, mVideoView
            )
        } else if (member.isSelf()) {
            // 主流 自己
            logger("播放摄像头。。。")
            if (member.videoStart) {
                getEngine(context)?.startLocalPreview(true, mVideoView)
            } else {
                getEngine(context)?.stopLocalPreview()
            }
        } else {
            logger("播放远程。。。")
            // Remote camera video is pulled as the small stream.
            if (member.videoStart) {
                getEngine(context)?.startRemoteView(
                    member.userId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL,
                    mVideoView
                )
            } else {
                getEngine(context)?.stopRemoteView(
                    member.userId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL
                )
            }
        }
        // Cached even when video was just stopped, so the view is reused next time.
        cacheSurfaceViewHashMap[member.userId] = mVideoView
        return mVideoView
    }

    /**
     * 检测会议界面是否仍然打开着
     */
    fun hasUnFinishMeeting(): Boolean {
        return AppManager.single_instance.isOpenActivity(LiveActivity::class.java)
    }

    fun openPageAndEnterRoom(
        mContext: Activity,
        isVoice: Int,
        isVideo: Int,
        isSpeaker: Int,
        roomId: String,
        userId: String,
        signature: String
    ) {
        val needCheckList = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )

        // LiveActivity opens only after all four permissions are granted, and only when the
        // activity is a FragmentActivity.
        PermissionUtils.requestPermissionActivity(
            mContext,
            needCheckList,
            "开启会议需要申请相机，音频，存储卡等权限",
            onSuccess = {
                (mContext as? FragmentActivity)?.apply {
                    try {
                        // Name and avatar fall back to empty strings when no user is held; any
                        // launch exception shows its message as a toast.
                        LiveActivity.start(this, roomId, UserHolder.currentUser?.name?:"", UserHolder.currentUser?.avatar?:"",userId,signature,isVoice,isVideo,isSpeaker)
                    } catch (e: Exception) {
                        toast(message = e.message)
                    }
                }
            },
            onError = {
                // 权限被拒绝时不做处理
            },
            preTips = "开启会议需要申请相机，音频，存储卡等权限",
        )



    }


}
