/*
 * Runs a video meeting screen on the TRTC engine: onCreate reads the caller's intent extras,
 * builds the shared controls and the ViewPager2 of member pages, then enters the room in the
 * anchor role. Engine callbacks arrive in the inner TrtcListener, which keeps roomMemberBeansList
 * and localUserBean up to date and passes camera-ready, custom-command and sub-stream events to
 * the onSon hooks that subclasses implement. Button handlers flip the 1/0 fields speakerOpened,
 * voiceOpened and videoOpened, apply them to the engine and icons, and send them out through
 * sendSelfStatus. Member changes reach the screen either as a single RefreshRtcItem event on
 * EventBus or as a full list given to refreshMembersViewPager2. finish marks the exit as manual,
 * so onDestroy leaves the room and drops the listener only when finish was never called.
 */
package com.dravotia.rtcmeeting.activities

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ImmersionBar
import com.dravotia.rtcmeeting.R
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.activities.vp.LiveFragmentAdapter
import com.dravotia.rtcmeeting.activities.vp.RefreshRtcItem
import com.dravotia.rtcmeeting.activities.vp.ResetScreenOri
import com.dravotia.rtcmeeting.bean.BeanRoomMember
import com.dravotia.rtcmeeting.bean.Command
import com.dravotia.rtcmeeting.dialog.RtcDialogHelper
import com.dravotia.rtcmeeting.interfaces.MemberEventClick
import com.dravotia.rtcmeeting.socket.RtcWebSocketManager
import com.dravotia.rtcmeeting.utils.PrefManager
import com.dravotia.rtcmeeting.utils.RtcUtils
import com.dravotia.rtcmeeting.utils.logger
import com.dravotia.rtcmeeting.widget.IndicatorView
import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

import org.greenrobot.eventbus.EventBus

/**
 * Rtc个人会议
 */
abstract class LiveBaseActivity : AppCompatActivity(), MemberEventClick {

    protected var mOnPauseCalled = false
    /**
     * Set by finish. When it is still false at onDestroy, the room is left and the listener
     * removed there instead.
     */
    private var mLeaveManually = false

    //流程控制
    protected var  hasTipDisMissDialog = false

    protected var mLocalUserId: String? = null
    protected var mLocalUserName: String? = null
    protected var mLocalUserAvatar: String? = null
    protected var mRoomId: String? = null
    /**
     * Filled from the "rtc_signature" extra and passed as userSig in joinRoom. An empty string is
     * sent when it is null.
     */
    private var signature: String? = ""

    //UI部分
    protected var leaveButtonTv: TextView? = null
    private var muteTv: TextView? = null
    private var muteVideoTv: TextView? = null
    protected var bottomLayout: LinearLayout? = null
    protected var appBarLayout: ConstraintLayout? = null
    private var arrowIv : ImageView? = null //UI适配
    protected var time: TextView? = null

    protected var changeOrientation: ImageView? = null
    private var rtcMeetingTitle: TextView? = null
    private var mMuteVideoBtn: ImageView? = null
    private var mMuteAudioBtn: ImageView? = null
    protected var mAudioRouteBtn: ImageView? = null

    /**
     * Comes from RtcManager.getEngine. The null-safe calls mean every engine action in this class
     * is skipped if the engine came back null.
     */
    protected var mRtcEngine: TRTCCloud? = null
        private set

    private var trtcListener: TrtcListener? = null

    private var rtcDot : IndicatorView? = null
    private var rtcDotLayout : LinearLayout? = null

    /**
     * Created in initCommonView. refreshMembersViewPager2 and the page-scroll check do nothing
     * before that.
     */
    protected var liveFragmentAdapter : LiveFragmentAdapter? = null
        private set

    protected lateinit var wechatHelper: WechatHelper

    ///VideoMeeting
    protected val localUserBean = BeanRoomMember() //我
    /**
     * The members on screen, with the local user inserted at index 0 by addLocalToRoomMember.
     * Lookups by userId stop at the first match, except removeRoomMember, which drops every match.
     */
    protected val roomMemberBeansList = arrayListOf<BeanRoomMember>()

    //后面可用于保存的开关
    private var rtcSp : SharedPreferences? = null
    /**
     * The switch states use 1 for on and 0 for off. initData overwrites these defaults, and a
     * missing extra becomes 0.
     */
    private var speakerOpened = 1
    protected var voiceOpened = 1
    protected var videoOpened = 1

    /**
     * Passed to the member list dialog and to the adapter's refreshFragmentTabs. It stays empty
     * until a subclass sets it.
     */
    protected var hostUserId = ""
    protected var hostName = ""
    protected var topic = ""
    protected var meetingPwd = ""

    /**
     * The order matters. initData must run before initCommonView, because the reset calls there
     * read voiceOpened, videoOpened and speakerOpened. joinRoom needs the user id, room id and
     * signature that initData loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRtcEngine = RtcManager.getEngine(this)
        wechatHelper = WechatHelper()
        wechatHelper.initApi(this) {}
        //设置全局的屏幕尺寸
        RtcManager.screenWidth = ScreenUtils.widthRealPixels(this)
        // On devices that isAllScreenDevice reports as full-screen, the real height including
        // system bars is used. Other devices use the usable height.
        RtcManager.screenHeight = if (RtcManager.isAllScreenDevice(this)) {
            ScreenUtils.heightRealPixels(this)
        } else {
            ScreenUtils.heightPixels(this)
        }
        rtcSp = PrefManager.getPreferences(applicationContext)
        //会议中保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(getLayoutId())
        initData()
        initCommonView()
        joinRoom()
    }

    /**
     * A null or empty room id becomes room 0. Any other value is parsed with toInt, so "1234"
     * gives 1234 and a non-numeric id throws NumberFormatException. The listener is created and
     * added only when the engine exists, and the encoder settings are applied before enterRoom.
     */
    protected fun joinRoom() {
        val roomId: Int = if (mRoomId.isNullOrEmpty()) 0 else
            mRoomId?.toInt() ?: 0
        // 设置 TRTC SDK 参数
        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.sdkAppId = RtcManager.TRTC_SDK_APPID.toInt()
        trtcParams.userId = mLocalUserId ?: ""
        trtcParams.roomId = roomId
        // mUserSig为该用户计算出的 UserSig
        trtcParams.userSig = signature ?: ""
        // The anchor role lets this user publish audio and video, not only receive.
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor
        mRtcEngine?.let{
            trtcListener = TrtcListener()
            mRtcEngine?.addListener(trtcListener)
        }
        mRtcEngine?.setVideoEncoderParam(setEncoderParam())

        // The outcome arrives later in TrtcListener.onEnterRoom, not as a return value.
        mRtcEngine?.enterRoom(trtcParams, 0)
    }

    /**
     * Sets a fixed profile: 640x360 at 15 fps with videoBitrate 200, in portrait mode.
     * enableAdjustRes lets the engine change the resolution on its own.
     */
    private fun setEncoderParam():TRTCCloudDef.TRTCVideoEncParam {

        var param = TRTCCloudDef.TRTCVideoEncParam()
        param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
        param.videoFps = 15
        param.videoBitrate = 200
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        param.enableAdjustRes = true

        return param;
    }

    /**
     * Turns engine events into changes to the member list, the views or the subclass hooks.
     * Handlers that show toasts or change the member list mostly do that work inside
     * runOnUiThread.
     */
    inner class TrtcListener : TRTCCloudListener() {

        /**
         * Only two codes get handling. -3301 shows a toast. -1111 sets onErrorFirst and shows a
         * dialog whose confirm button finishes the activity. Every other code is only logged.
         */
        override fun onError(errCode: Int, msg: String, bundle: Bundle) {
            logger("onError code:" + errCode + ", msg:" + msg)

            runOnUiThread {
                if (errCode == -3301) {
                    //进入房间失败
                    ToastUtil.show(this@LiveBaseActivity, "进入房间失败")
                }
                if (errCode == -1111) {
                    //账号在其他设备登录会议
                    onErrorFirst = true
                    RtcDialogHelper.showTipDialogFragment(this@LiveBaseActivity,
                        "",
                        "您已在其他设备加入会议，当前设备已被移出会议",
                        "确定") { finish() }
                }
            }
        }

        override fun onCameraDidReady() {
            super.onCameraDidReady()
            onSonOnCameraDidReady()
        }

        //自定义信令
        override fun onRecvCustomCmdMsg(
            userId: String?,
            cmdID: Int,
            seq: Int,
            message: ByteArray?
        ) {
            // The base listener runs first, then the raw arguments go unchanged to the subclass
            // hook.
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message)
            onSonOnRecvCustomCmdMsg(userId, cmdID, seq, message)
        }

        /**
         * 房间内用户的语音音量回调,volumes 为一个数组
         */
        override fun onUserVoiceVolume(
            volumeInfos: ArrayList<TRTCCloudDef.TRTCVolumeInfo>,
            totalVolume: Int
        ) {
            // Every listed user with volume above 0 is marked as talking through audioChanged.
            // Users at 0 are skipped, and nothing here clears isAudioIng again.
            logger("onUserVolumeStatsNotify ---")
            if (volumeInfos.isEmpty()) return
            for ( i in volumeInfos.indices){
                val userInfo = volumeInfos[i]
                if (userInfo.volume > 0) {
                    audioChanged(userInfo.userId)
                }
            }
        }

        /**
         *   用户从 TRTC 房间中删除。
         */
        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            // Removal is done on the main thread because the member list also feeds the views.
            logger("onUserOffline roomId:" + mRoomId + ", userId:" + userId + ", reason:" + reason)
            runOnUiThread {
                // For the local id, this first removal makes getRoomMember below return null, so
                // removeRemoteUser is reached only for remote users still in the list.
                if(userId.equals(mLocalUserId)){
                    removeRoomMember(userId)

                }
                if ( getRoomMember(userId) != null) {
                    removeRoomMember(userId)
                    removeRemoteUser(userId)
                }
            }
        }

        // --------------------------------------------------  进房相关
        override fun onEnterRoom(result: Long) {
            // A result above 0 is the time taken to enter. The steps then run in this order:
            // subclass startJoin, announce self, send identity, send switch states, and finally
            // open the meeting socket for this room. A result of exactly 0 triggers nothing.
            if (result > 0) {
                logger("进入房间用时:$result")
                startJoin()
                sendImIn()
                sendSelfUserInfo()
                sendSelfStatus()
                RtcWebSocketManager.init(mRoomId ?: "") {
                    // the host's commands relayed by the meeting socket take the engine's command 6 path
                    onSonOnRecvCustomCmdMsg(mRoomId, 6, 0, it.toByteArray())
                }
            }

            // A negative result is an error code: it is shown in a toast and the screen closes.
            if (result < 0) {
                toast("进入房间失败,错误码：$result")
                // 进入房间失败， 回到上一页面
                runOnUiThread {
                    finish()
                }
            }
        }

        // 主动退出房间，结果回调
        override fun onExitRoom(reason: Int) {
            // Reason 0, from calling exitRoom, needs nothing here. Both other cases close the
            // meeting socket before their dialog opens.
            logger("退出房间：$reason")
            if (reason == 1) { // 0表示主动调用 exitRoom 退出房间，1表示被服务器踢出房间，2表示当前房间已解散
                RtcWebSocketManager.closeSocket()
                RtcDialogHelper.showTipDialogFragment(this@LiveBaseActivity,
                    "",
                    "您已在其他设备加入会议，当前设备已被移出会议。",
                    "确定") { finish() }
            }
            if (reason == 2) { // 0表示主动调用 exitRoom 退出房间，1表示被服务器踢出房间，2表示当前房间已解散
                RtcWebSocketManager.closeSocket()
                showDisMissRoomDialog()
                onErrorFirst = true
            }
        }

        override fun onFirstVideoFrame(userId: String?, streamType: Int,
                                       width: Int, height: Int) {
            super.onFirstVideoFrame(userId, streamType, width, height)
            logger("onFirstVideoFrame   :" + mRoomId + ", userId:" + userId + ",")
            // A frame wider than tall counts as big. For example, 640x360 gives true and the FIT
            // mode in setScreenSize, while 360x640 gives false and FILL.
            setScreenSize(userId,width > height)
        }

        //成员刚进房间
        override fun onRemoteUserEnterRoom(userId: String) {
            logger("onRemoteUserEnterRoom   :" + mRoomId + ", userId:" + userId + ",")
            runOnUiThread {
                // For the local id, self is added at most once. For a remote user, a placeholder
                // entry is added, the profile is requested, and the own switch states are sent
                // again through sendSelfStatus.
                if(userId.equals(mLocalUserId)){
                    addLocalToRoomMember(mLocalUserId)
                    logger("onUserJoined mLocalUserId add:" + userId)
                }else{
                    addOtherMember(userId,"","")
                    //对方用户暂时没有头像和名字信息,在请求状态后添加
                    requestUserInfo(userId)
                    sendSelfStatus()
                }
            }
        }

        override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
            onSonOnUserSubStreamAvailable(userId, available)
        }

        //开关变化
        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            logger("onUserAudioAvailable----------$userId , $available")
            // Updates the matching list entry and refreshes only that item. A user not in the list
            // is ignored.
            updateMemberAudioItem(userId, available)
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            logger("onUserVideoAvailable----------$userId , $available")
            // Same path as the audio update, but the refresh is posted with isGlobalRefresh true.
            updateMemberVideoItem(userId, available)
        }

    }

    /**
     * TrtcListener calls these hooks: startJoin after a successful enter, and the onSon methods
     * with the camera-ready, custom-command and sub-stream events passed on as received.
     */
    protected abstract fun startJoin()
    abstract fun onSonOnCameraDidReady()
    abstract fun onSonOnRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?)
    abstract fun onSonOnUserSubStreamAvailable(userId: String, available: Boolean)

    ///ToastShow
    protected fun showToast(msg: String) {
        // Posts to the main thread, so it can be called from engine callbacks.
        runOnUiThread { Toast.makeText(this@LiveBaseActivity, msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Ignores the local user and any user not in roomMemberBeansList. Both branches set render
     * params only on the small stream, through a freshly fetched engine.
     */
    protected fun setScreenSize(receivedUserId : String?,isBig :Boolean){
        if (receivedUserId.isNullOrEmpty() || receivedUserId.equals(mLocalUserId) ) return
        //设置远程渲染参数：画面宽大于高时用 fit 模式，否则用 fill 模式
        val list = roomMemberBeansList.filter {
            it.userId == receivedUserId
        }
        val bean = list.firstOrNull()
        if (bean != null) {
            if (isBig) {

                val mTRTCCloud = RtcManager.getEngine(this)
                val params = TRTCCloudDef.TRTCRenderParams()
                params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
                mTRTCCloud?.setRemoteRenderParams(receivedUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, params)
            } else {
                //小流
                val mTRTCCloud = RtcManager.getEngine(this)
                val params = TRTCCloudDef.TRTCRenderParams()
                params.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
                mTRTCCloud?.setRemoteRenderParams(receivedUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, params)
            }
        }
    }

    /**
     * Absent switch extras read as 0, so a caller that sends none starts with speaker, microphone
     * and camera off. The same user id, name and avatar also fill localUserBean.
     */
    protected fun initData() {
        speakerOpened = intent.getIntExtra("SPEAKER_OPENED", 0)
        voiceOpened = intent.getIntExtra("VOICE_OPENED", 0)
        videoOpened = intent.getIntExtra("VIDEO_OPENED", 0)
        mLocalUserId = intent.getStringExtra("user_id")
        mLocalUserName = intent.getStringExtra("user_name")
        mLocalUserAvatar = intent.getStringExtra("user_avatar")
        mRoomId = intent.getStringExtra("room_id")
        signature = intent.getStringExtra("rtc_signature")

        //本地人信息
        localUserBean.name = mLocalUserName
        localUserBean.userId = mLocalUserId
        localUserBean.avatar = mLocalUserAvatar
    }

    ///View
    /**
     * 获取xml的布局
     * @return
     */
    @LayoutRes
    protected abstract fun  getLayoutId():Int

    /**
     * The reset calls here apply the starting switch states to the engine and icons. Through
     * sendSelfStatus they also reach sendSocketCommand, before joinRoom has run.
     */
    protected open fun  initCommonView() {
        time = findViewById(R.id.rtc_during_time)

        arrowIv = findViewById(R.id.rtc_meeting_arrow_iv)

        rtcDot = findViewById(R.id.rtc_indicator)
        rtcDotLayout = findViewById(R.id.rtc_indicator_layout)

        rtcMeetingTitle = findViewById(R.id.rtc_title)
        rtcMeetingTitle?.setOnClickListener {
            showMeetingInfoDialog()
        }
        leaveButtonTv = findViewById(R.id.rtc_during_leave)
        arrowIv?.setOnClickListener {
            showMeetingInfoDialog()
        }
        muteTv = findViewById(R.id.live_btn_mute_audio)
        muteVideoTv = findViewById(R.id.live_btn_mute_video)

        mMuteAudioBtn = findViewById(R.id.rtc_audio_icon)
        val audioOpen = voiceOpened == 1
        resetAudio(audioOpen)

        mMuteVideoBtn = findViewById(R.id.rtc_video_icon)
        resetVideo(videoOpened == 1)

        mAudioRouteBtn = findViewById(R.id.live_btn_audio_route)
        resetSpeaker(speakerOpened == 1)

        changeOrientation = findViewById(R.id.live_btn_ori_change)
        // With a single member on screen, going to landscape sets localUserBean.showBig true and
        // going back to portrait sets it false. With more members, only the orientation changes.
        changeOrientation?.setOnClickListener {
            //中间按钮为横屏切换按钮
            if (RtcManager.currentScreenIsProtrait){
                switchScreenOrientation(false)
                if (roomMemberBeansList.size == 1) {
                    localUserBean.showBig = true
                }
            }else{
                switchScreenOrientation(true)
                if (roomMemberBeansList.size == 1) {
                    localUserBean.showBig = false
                }
            }
        }

        //初始化immersionBar
        mImmersionBar = ImmersionBar
            .with(this)
            .barColor(R.color.main_background)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .fullScreen(false)
        mImmersionBar?.init()

        appBarLayout = findViewById(R.id.live_room_appbar_layout)
        bottomLayout = findViewById(R.id.bottom_total_Layout)

        //初始化 ViewPager2
        liveFragmentAdapter = LiveFragmentAdapter(this)
        val mViewPager2 = findViewById<ViewPager2>(R.id.live_vp2)
        mViewPager2?.apply {
            // Keeps up to ten pages on each side alive while swiping.
            offscreenPageLimit = 10
            adapter = liveFragmentAdapter
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        // positionOffset 为手指滑动距离距离/屏幕宽度(比如滑动距离等于一半的屏幕宽度时候值为0.5)
                        // positionOffsetPixels 手指滑动的距离的像素值
                        if (!isFirstScrollTip) {
                            isFirstScrollTip = true
                        }else{
                            liveFragmentAdapter?.run {
                                if (currentPeopleCountFull()) {
                                    showToast("最多同时显示9人")
                                }
                            }
                        }
                    }
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }
                })
        }
    }

    /**
     * true 竖屏，反之横屏
     */
    protected fun switchScreenOrientation(isProtrait: Boolean){
        // Portrait clears the system UI flags so the bars come back. Landscape uses sticky
        // immersive flags, which hide both bars and let the layout extend under them.
        if (isProtrait) {
            //切换至竖屏
            RtcManager.forceScreenPortrait(this)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            RtcManager.forceScreenLandscape(this)
           window.decorView.systemUiVisibility = (
                    // Do not let system steal touches for showing the navigation bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
    }

    /////生命周期控制
    abstract fun dealOnResume()
    abstract fun dealOnPause()

    /**
     * The surface cache and orientation lock are always released. Leaving the room and removing
     * the listener happen here only when finish has not already done them.
     */
    override fun onDestroy() {
        RtcManager.clearSurfaceViewCache()
        RtcManager.releaseOri()
        if (!mLeaveManually) {
            RtcManager.leaveRoom()
            mRtcEngine?.removeListener(trtcListener)
        }
        super.onDestroy()
    }

    /**
     * mLeaveManually is set first, so the later onDestroy skips a second leaveRoom. onErrorFirst
     * is reset and the listener removed after super.finish.
     */
    override fun finish() {
        mLeaveManually = true
        RtcManager.leaveRoom()
        super.finish()
        onErrorFirst = false
        mRtcEngine?.removeListener(trtcListener)
    }

    /**
     * The dialog's confirm button clears the flag before finishing. Until then, repeated calls
     * show nothing.
     */
    protected fun showDisMissRoomDialog() {
        if (!hasTipDisMissDialog) {
            RtcDialogHelper.showTipDialogFragment(this@LiveBaseActivity,
                "提示",
                "会议已解散", "确定") {
                hasTipDisMissDialog = false
                finish()
            }
            hasTipDisMissDialog = true
        }
    }

    /**
     * Set to true by the -1111 error and by room dissolution (exit reason 2). Cleared by finish.
     */
    protected var onErrorFirst = false

    private var isFirstScrollTip = false


    /**
     * The loop has no break, so when an id appears twice the last match wins. show true with a
     * match puts only that member on the pager. show true without a match does nothing. show false
     * restores the whole list.
     */
    protected fun showBigSurface(userId: String, show: Boolean) {
        //放大成员
        var targetMember:BeanRoomMember? = null
        for ( i in 0 until roomMemberBeansList.size){
            val member = roomMemberBeansList[i]
            if (member.userId == userId) {
                targetMember = member
            }
        }
        if(show){
            if (targetMember == null) return
            val requestList = arrayListOf<BeanRoomMember>()
            logger("showBigSurface: show 为true的时候: ${targetMember.audioStart}")
            requestList.add(targetMember)
            refreshMembersViewPager2(requestList,false)

        }else{
            refreshMembersViewPager2(roomMemberBeansList,false)
        }
    }

    /**
     * After a recreation this screen does not rejoin the room: it tells the user and finishes.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        showToast("房间已断开，请重新加入房间.")
        finish()
    }

    /**
     * Asks for confirmation instead of closing at once. The two ratios given to the dialog depend
     * on orientation: 0.6 and 0 in portrait, 0.3 and 0.45 in landscape. Confirming calls the
     * subclass leaveRoom.
     */
    override fun onBackPressed() {
        var leftRadio = 0f
        var lightRadio = 0f
        if (RtcManager.currentScreenIsProtrait){
            leftRadio = 0.6.toFloat()
            lightRadio = 0.toFloat()
        }else{
            leftRadio = 0.3.toFloat()
            lightRadio = 0.45.toFloat()
        }
        RtcDialogHelper.showCommonDialogFragment(this@LiveBaseActivity,
            "结束会议",
            "确定要离开会议吗？",
            { leaveRoom() },
            leftRadio, lightRadio
        )
    }

    override fun onPause() {
        super.onPause()
        dealOnPause()
    }

    override fun onResume() {
        super.onResume()
        dealOnResume()
    }

    //-------------------以下为点击事件的类同


    abstract fun showMeetingInfoDialog()

    /** 非主持人进房后获取自己的会议权限 */
    protected abstract fun checkRoomPermission()

    /** 主持人全体静音 */
    protected abstract fun commandGlobalMute(isMute: Boolean)

    /**
     * Empty in this class, so the status commands built here go nowhere unless a subclass
     * overrides it.
     */
    protected open fun sendSocketCommand(commands: List<Command>){

    }

    /**
     * 成员列表窗口
     */
    fun getRoomMemberPopup(view: View?) {
        RtcDialogHelper.showMemberListDialog(this, hostUserId, roomMemberBeansList)
    }

    private var mImmersionBar: ImmersionBar? = null

    //邀请用户的PopupWindow
    fun rtcShowInviteDialog(view: View?){
        // Sharing depends on allowInviteMemeber, not on allowShareMeeting. When it is allowed, the
        // dialog opens with an empty url.
        if (!allowInviteMemeber){
            showToast("此会议已设置为禁止分享")
            return
        }
        showShareDialog("")
    }

    abstract fun showShareDialog(url: String?)

    abstract fun requestUserInfo(userId: String)

    abstract fun addOtherMember(userId: String?, name: String?, avatar: String?)

    /**
     * Only the first member with this id is marked as talking and refreshed, with isGlobalRefresh
     * false.
     */
    protected fun audioChanged(userId: String) {
        val size = roomMemberBeansList.size
        for (i in 0 until size) {
            if (roomMemberBeansList[i].userId == userId) {
                roomMemberBeansList[i].isAudioIng = true
                singleRefreshAdapter( roomMemberBeansList[i],false)
                break
            }
        }
    }

    /**
     * Returns early for a null body and whenever RtcUtils.hasSubStreaming reports true for the
     * list. Otherwise the event is posted from the main thread to whatever subscribes to
     * RefreshRtcItem.
     */
    open fun singleRefreshAdapter(body: BeanRoomMember?, isGlobalRefresh: Boolean) {
        if (body == null) return
        if (RtcUtils.hasSubStreaming(roomMemberBeansList)) return
        runOnUiThread {
            //判断是否有辅流，如果没有辅流做单流的刷新，如果有辅流不处理
            EventBus.getDefault().post(RefreshRtcItem(body,isGlobalRefresh))
        }
    }

    /*点击事件相关*/

    fun onChangeRole(view: View?) {
        logger("Base onChangeRole! roomId: $mRoomId")
    }

    protected var mAuxUserId = ""

    /**
     * 点击扬声器
     * @param view
     */
    fun onAudioRouteClicked(view: View?) {
        logger("扬声器 !")
        // Switches between 1 and 0, then applies the route and icon through resetSpeaker.
        speakerOpened = if (speakerOpened == 1) 0 else 1
        val speakOpen = speakerOpened == 1
        resetSpeaker(speakOpen)
    }
    /**
     * 扬声器点击还原
     * @param enabled
     */
    fun resetSpeaker(enabled: Boolean) {
        // This makes sure local audio capture runs with speech quality and switches the audio
        // output between speaker and earpiece. It does more than change the button icon.
        mRtcEngine?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        if ( enabled) {
            mRtcEngine?.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
            mAudioRouteBtn?.setImageResource(R.drawable.rtc_change_audio)
        } else {
            mRtcEngine?.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
            mAudioRouteBtn?.setImageResource(R.drawable.rtc_nospeaker)
        }
    }

    /**
     * 麦克风开关按钮还原
     * @param enabled
     */
    fun resetAudio(enabled: Boolean) {
        // The engine mute follows the voiceOpened field, while the icon and localUserBean follow
        // enabled. Callers therefore set voiceOpened first, as onMuteAudioClicked and
        // initCommonView do. Every call also sends the switch states again.
        mRtcEngine?.muteLocalAudio(voiceOpened != 1)
        if(enabled){
            mMuteAudioBtn?.setImageResource(R.drawable.rtc_change_voice)
        } else {
             mMuteAudioBtn?.setImageResource(R.drawable.rtc_novoice)
        }

        localUserBean.audioStart = enabled
        updateMemberAudioItem(localUserBean.userId,enabled)

        sendSelfStatus()
    }

    /**
     * 临时静音或恢复本地麦克风
     * @param enabled
     */
    fun tempResetAudio(enabled: Boolean) {
        // The argument goes straight to muteLocalAudio, so true mutes and false unmutes.
        // voiceOpened, the icon and localUserBean stay as they are.
        mRtcEngine?.muteLocalAudio(enabled)
    }

    /**
     * 临时开关视频按钮
     * @param enabled
     */
    fun tempResetVideo(enabled: Boolean) {
        // Turning video on goes through resetVideo, which also updates localUserBean and sends the
        // status. Turning it off only stops the preview and swaps the icon and text, leaving
        // localUserBean and videoOpened unchanged.
        if (enabled) {
            resetVideo(enabled)
            mMuteVideoBtn?.setImageResource(R.drawable.rtc_change_video)
            muteVideoTv?.text = "关闭视频"
        } else {
            mRtcEngine?.stopLocalPreview()
            mMuteVideoBtn?.setImageResource(R.drawable.rtc_novideo)
            muteVideoTv?.text = "开启视频"
        }
    }


    /*点击事件相关*/

    /**
     * 点击挂断
     * @param view
     */
     open fun onHangupClicked(view: View?) {
         // Same confirmation flow and orientation-based ratios as onBackPressed, with a different
         // message.
         var leftRadio = 0f
         var lightRadio = 0f
         if (RtcManager.currentScreenIsProtrait){
             leftRadio = 0.6.toFloat()
             lightRadio = 0.toFloat()
         }else{
             leftRadio = 0.3.toFloat()
             lightRadio = 0.45.toFloat()
         }
         RtcDialogHelper.showCommonDialogFragment(this@LiveBaseActivity,
             "结束会议",
             "确定要结束会议吗？",
             { leaveRoom() },
             leftRadio, lightRadio
         )
    }
    /** 离开房间*/
    abstract fun leaveRoom()

    /**
     * 点击切换摄像头
     * @param view
     */
    fun onSwitchCameraClicked(view: View?) {
        mRtcEngine?.switchCamera()
    }

    /**
     * Each permission check blocks only switching a feature on from off, so switching it off
     * always goes through.
     */
    protected var allowRelieveAudio = true
    protected var allowInviteMemeber = true
    protected var allowOpenVideo = true
    private var allowShareMeeting = true
    private var showTabBar = true

    /**
     * 点击麦克风按钮切换静音
     * @param view
     */
    fun onMuteAudioClicked(view: View?) {

        // For example, with allowRelieveAudio false and voiceOpened 0, a click shows the toast and
        // the mic stays muted. With voiceOpened 1, the click still mutes.
        if(!allowRelieveAudio && voiceOpened == 0){
            showToast("此会议设置为不允许自我解除静音")
            return
        }

        voiceOpened = if (voiceOpened == 1) 0 else 1
        resetAudio(voiceOpened == 1)
        updateLocalAudio(mLocalUserId, voiceOpened == 1)
    }

    /**
     * 发送自己的摄像头，麦克风状态
     */
    protected fun sendSelfStatus() {
        // Each value is videoOpened or voiceOpened, as 1 or 0.
        val commands: MutableList<Command> = ArrayList()
        //公摄像头和麦克风发送是否打开
        commands.add(Command(1008, videoOpened))
        commands.add(Command(1009, voiceOpened))
        sendSocketCommand(commands)
    }

    /**
     * 发送自己的身份信息
     */
    protected fun sendSelfUserInfo() {
        //添加用户信息
        val userId = mLocalUserId?:""
        // The name and avatar come from the logged-in user held by UserHolder, not from the intent
        // extras. Missing values are sent as empty strings.
        val userName = UserHolder.currentUser?.name?:""
        val userAvatar = UserHolder.currentUser?.avatar?:""
        RtcManager.sendUserInfo(userId,userName,userAvatar)
    }

    /**
     * Sends the same three fields as sendSelfUserInfo through RtcManager.sendImIn. onEnterRoom
     * calls this one first.
     */
    protected fun sendImIn() {
        //添加用户信息
        val userId = mLocalUserId?:""
        val userName = UserHolder.currentUser?.name?:""
        val userAvatar = UserHolder.currentUser?.avatar?:""
        RtcManager.sendImIn(userId,userName,userAvatar)
    }

    /**
     * 点击开关视频
     * @param view
     */
    fun onMuteVideoClicked(view: View?) {
        logger("onMuteVideoClicked !")

        // Same rule as for audio: only turning the camera on from off can be refused.
        if(!allowOpenVideo && videoOpened == 0){
            showToast("此会议设置为不允许开启视频")
            return
        }

        videoOpened = if ( videoOpened == 1) 0 else 1
        resetVideo( videoOpened == 1)
        updateLocalVideo(mLocalUserId, videoOpened == 1)
    }

    /**
     * 开关视频按钮还原
     * @param enabled
     */
    fun resetVideo(enabled: Boolean) {
        // Turning video on changes only the icon and text; the camera preview is not started here.
        // Turning it off stops the local preview.
        if (enabled) {
            mMuteVideoBtn?.setImageResource(R.drawable.rtc_change_video)
            muteVideoTv?.text = "关闭视频"
        } else {
            mRtcEngine?.stopLocalPreview()
            mMuteVideoBtn?.setImageResource(R.drawable.rtc_novideo)
            muteVideoTv?.text = "开启视频"
        }

        localUserBean.videoStart = enabled
        updateMemberVideoItem(localUserBean.userId,enabled)
        sendSelfStatus()
    }

    /**
     * 更新指定用户的麦克风开关状态
     * @param userId
     * @param audioEnabled
     */
    protected fun updateMemberAudioItem(userId: String, audioEnabled: Boolean) {
        // Only the first match is changed and refreshed, with isGlobalRefresh false. A user id not
        // in the list changes nothing.
        val size = roomMemberBeansList.size
        for (i in 0 until size) {
            if (roomMemberBeansList[i].userId == userId) {
                roomMemberBeansList[i].audioStart = audioEnabled
                singleRefreshAdapter(roomMemberBeansList[i],false)
                break
            }
        }
    }

    /**
     * 更新本地麦克风开关状态
     * @param userId
     * @param audioEnabled
     */
    protected fun updateLocalAudio(userId: String?, audioEnabled: Boolean) {
        // Only localUserBean changes. The list entry is updated separately through
        // updateMemberAudioItem in resetAudio.
        localUserBean.audioStart = audioEnabled
    }

    /**
     * 更新指定用户的摄像头开关状态
     * @param userId
     * @param videoEnabled
     */
    protected fun updateMemberVideoItem(userId: String, videoEnabled: Boolean) {
        logger("updateMemberVideoItem , $userId , $videoEnabled")
        val size = roomMemberBeansList.size
        // Unlike the audio update, the refresh is posted with isGlobalRefresh true.
        for (i in 0 until size) {
            if (roomMemberBeansList[i].userId == userId) {
                roomMemberBeansList[i].videoStart = videoEnabled
                singleRefreshAdapter(roomMemberBeansList[i],true)
                break
            }
        }
    }

    /**
     * 更新本地摄像头开关状态
     * @param userId
     * @param videoEnabled
     */
    protected fun updateLocalVideo(userId: String?, videoEnabled: Boolean) {
        localUserBean.videoStart = videoEnabled
    }

    protected abstract fun removeRemoteUser(userId: String?)

    /**
     * 移除本地或远端视频
     * @param userId
     */
    protected fun removeRtcVideo(userId: String, local: Boolean) {
        logger("removeRtcVideo userId:" + userId + "local:" + local)
        // For the local user, the camera preview stops. For a remote user, only the big stream
        // view stops. The user's surface cache entry is removed in both cases.
        if (local) {
            mRtcEngine?.stopLocalPreview()
        } else {
            mRtcEngine?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
        }
        RtcManager.removeSurfaceCache(userId)
    }

    /**
     * 从成员列表中删除指定用户
     * @param userId
     */
    protected fun removeRoomMember(userId: String?) {
        logger("removeRoomMember userId:$userId")
        // Removing through the iterator drops every entry with this id, duplicates included,
        // without skipping elements.
        val iter: MutableIterator<BeanRoomMember> = roomMemberBeansList.iterator()
        while (iter.hasNext()){
            val member: BeanRoomMember = iter.next()
            if (member.userId == userId) {
                iter.remove()
            }
        }
    }

    /**
     * 增加本地成员到列表
     * @param userId
     */
    protected fun addLocalToRoomMember(userId: String?) {

        logger("addLocalToRoomMember userId:$userId")

        // Returns if the id is already present, so repeated enter callbacks add self only once.
        // The new entry goes to index 0 and is marked isSelf.
        val size = roomMemberBeansList.size
        for (i in 0 until size) {
            if (roomMemberBeansList[i].userId == userId){
                return
            }
        }
        val newItem = BeanRoomMember(mRoomId,userId, mLocalUserName, mLocalUserAvatar, true)
        newItem.isSelf = true
        roomMemberBeansList.add(0, newItem)
    }


    /**
     * 根据用户id获取成员
     * @param userId
     * @return
     */
    protected fun getRoomMember(userId: String): BeanRoomMember? {
        logger("getRoomMember userId:"+userId)
        for (member in roomMemberBeansList) {
            if (member.userId == userId) {
                return member
            }
        }
        return null
    }

    abstract fun addHostTarget()

    ////观察更新fragment部分
    protected fun refreshMembersViewPager2(list :List<BeanRoomMember>?,isOffUser :Boolean) {
        // addHostTarget runs before anything else. The list must not be null, since !! throws. The
        // orientation button shows for exactly one member or while in landscape. It is hidden in
        // portrait with zero or several members.
        addHostTarget()
        val listSize = list!!.size
        when {
            listSize == 1 -> {
                changeOrientation?.visibility = View.VISIBLE
            }
            !RtcManager.currentScreenIsProtrait -> {
                changeOrientation?.visibility = View.VISIBLE
            }
            else -> {
                changeOrientation?.visibility = View.GONE
            }
        }

        for ( i in 0 until listSize){
            logger("遍历最终用户：${list[i].name} , ${list[i].userId}, ${list[i].avatar} , ${list[i].audioStart}")
            // Sets isSelf directly on the beans passed in. These are the shared list objects when
            // a caller passes roomMemberBeansList.
            if(mLocalUserId == list[i].userId){
                list[i].isSelf = true
            }
        }
        //离屏默认切换至竖屏
        if (isOffUser){
            // Portrait is forced before the pages are rebuilt, and only if the screen is currently
            // landscape.
            if (! RtcManager.currentScreenIsProtrait){
               RtcManager.forceScreenPortrait(this@LiveBaseActivity)
            }
        }
        liveFragmentAdapter?.apply {
            refreshFragmentTabs(this@LiveBaseActivity,hostUserId,list)
        }
    }

    /**
     * The screen size is recomputed the same way as in onCreate, so RtcManager holds the new
     * dimensions. Portrait restores the top and bottom bars and RtcManager.isShowTabBar; landscape
     * leaves them as they are. A ResetScreenOri event is posted on every change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

            //横竖屏切换，与onResume的一致
            //设置全局的屏幕尺寸
            val screenWidth = ScreenUtils.widthRealPixels(this@LiveBaseActivity)
            val screenHeight = if (RtcManager.isAllScreenDevice(this@LiveBaseActivity)) {
                ScreenUtils.heightRealPixels(this@LiveBaseActivity)
            } else {
                ScreenUtils.heightPixels(this@LiveBaseActivity)
            }
        RtcManager.screenWidth = screenWidth
        RtcManager.screenHeight = screenHeight

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //俩个fragment设置不同的布局
            appBarLayout?.visibility = View.VISIBLE
            bottomLayout?.visibility = View.VISIBLE
            RtcManager.isShowTabBar = true
        }

        EventBus.getDefault().post(ResetScreenOri(Configuration.ORIENTATION_PORTRAIT))
    }

    /**
     * The room id goes at the end of the link. A null room id becomes the text "null" through the
     * string template.
     */
    protected fun shareUrl(): String {
      return  "https://meeting.example/meeting-h5/app/index.html#/?meetingId=$mRoomId"
    }

}
