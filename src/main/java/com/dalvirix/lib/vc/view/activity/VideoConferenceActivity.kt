/*
 * Shared base activity for audio and video conference screens built on the TRTC SDK.
 * enterConference turns an EnterConferenceEntity into Intent extras and starts the target page.
 * onCreate reads those extras and the logged-in user, fills the shared ConfigHelper video and
 * audio config, and builds TRTCParams before inflating the subclass binding. lazyInit then creates
 * the TRTC managers, lets the subclass build its views and prepares the local tile. SDK callbacks
 * keep RemoteUserStateHandler and the TRTCVideoLayoutManager in step, allocating, recycling and
 * updating tiles per user and stream type; onDestroy leaves the room and releases the managers.
 */
package com.dalvirix.lib.vc.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.sdk.sdkadapter.ConfigHelper
import com.dalvirix.lib.vc.sdk.sdkadapter.TRTCCloudManager
import com.dalvirix.lib.vc.sdk.sdkadapter.TRTCCloudManagerListener
import com.dalvirix.lib.vc.sdk.sdkadapter.remoteuser.TRTCRemoteUserManager
import com.dalvirix.lib.vc.sdk.videolayout.TRTCVideoLayoutManager
import com.dalvirix.lib.vc.service.RemoteUserState
import com.norrarix.common.base.isDebug
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.org.allCompanies
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.toastShort
import com.miravia.lib.cachedweb.LogUtil
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudDef.TRTCParams
import com.tencent.trtc.TRTCCloudDef.TRTCQuality
import com.tencent.trtc.TRTCCloudDef.TRTCVolumeInfo
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * 音视频会议基类
 */
abstract class VideoConferenceActivity<VB : ViewBinding> : RxAppCompatActivity(),
    OnNoDoubleClickListener, TRTCCloudManagerListener, TRTCCloudManager.IView {

    /**
     * Intent extra keys written by enterConference and read back in onCreate and the subclasses.
     */
    companion object {
        private val TAG = "视频会议"

        /**
         * Carries startMode. onCreate derives the scene from it (11 gives 2, anything else 0) and
         * the default video flags (12, 14 or any value below 10 mean video on).
         */
        val KEY_START_CONF = "just_start_conf"

        //创建者Id
        val KEY_MANAGER = "user_manager"

        //会议ID
        val KEY_MEETING_ID = "meetingId"

        /**
         * SDKAppID: 应用标识
         */
        val KEY_SDK_APP_ID = "sdk_app_id"

        /**
         * 会议编号
         */
        val KEY_MEETING_CODE = "meetingCode"

        /**
         * 房间号
         */
        val KEY_ROOM_ID = "room_id"

        /**
         * 房间用户登入密钥
         */
        val KEY_USER_SIG = "user_sig"

        val KEY_COMPANY_ID = "companyId"

        val KEY_COMPANY_NAME = "companyName"

        val KEY_APP_SCENE = "app_scene"

        val KEY_EXTRAS = "extraData"

        /**
         * enterConference never sets this key, so a launch through it makes onCreate fall back to
         * TRTCRoleAnchor.
         */
        private val KEY_ROLE = "role"

        val KEY_RECEIVED_VIDEO = "auto_received_video"

        val KEY_RECEIVED_AUDIO = "auto_received_audio"

        val KEY_GROUPNAME = "groupname"

        val KEY_GROUPLOGO = "grouplogo"


        val KEY_AUDIO_VOLUMETYOE = "auto_audio_volumeType"

        val KEY_AUDIO_HANDFREEMODE = "HandFreeMode"

        val KEY_SHOW_VIDEO = "show_video"

        /**
         * 群组类型
         */
        private val KEY_PAGE_TYPE = "page_type"

        /**
         * Fixes scene 0, volume type 0, hands-free on, receiving on and local video off. The
         * activity is started only when meetingId is non-blank; otherwise a short toast is shown
         * and nothing is launched.
         */
        fun enterConference(
            activity: Activity,
            entity: EnterConferenceEntity,
            targetPage: Class<*> = VideoRoomActivity::class.java
        ) {
            LogUtil.showLog("跳转音视频通话参数输出：" + GsonUtil.toJson(entity), "vc__")
            with(Intent(activity, targetPage)) {
                putExtra(KEY_COMPANY_ID, entity.companyId)
                // Looks the name up in allCompanies; an unknown companyId gives an empty string.
                putExtra(
                    KEY_COMPANY_NAME,
                    allCompanies[entity.companyId]?.name ?: ""
                )
                putExtra(KEY_MEETING_CODE, entity.code)
                putExtra(KEY_EXTRAS, entity.extras)
                putExtra(KEY_MANAGER, entity.createUserId)

                putExtra(KEY_START_CONF, entity.startMode)
                putExtra(KEY_MEETING_ID, entity.meetingId)

                //群组名称，群组头像
                putExtra(KEY_GROUPNAME, entity.groupName)
                putExtra(KEY_GROUPLOGO, entity.groupLogo)

                putExtra(KEY_ROOM_ID, entity.roomId)
                putExtra(KEY_SDK_APP_ID, entity.appId)
                putExtra(KEY_USER_SIG, entity.userSig)
                putExtra("sessionId", entity.sessionId)

                // onCreate replaces this scene value with one derived from startMode.
                putExtra(KEY_APP_SCENE, 0)
                putExtra(KEY_AUDIO_VOLUMETYOE, 0)
                putExtra(KEY_AUDIO_HANDFREEMODE, true)
                // Because these extras are present, they override the startMode defaults in
                // onCreate. With startMode 12, video is still received, but isPublishVideo becomes
                // false.
                putExtra(KEY_RECEIVED_VIDEO, true)
                putExtra(KEY_RECEIVED_AUDIO, true)
                putExtra(KEY_SHOW_VIDEO, false)
                if (entity.meetingId.isNullOrBlank()) {
                    toastShort(activity, "meetingId empty")
                } else {

                    activity.startActivity(this)
                }

            }
        }
    }

    /**
     * Assigned only in initTRTCSDK. onDestroy checks isInitialized because onCreate can return
     * before lazyInit runs.
     */
    protected lateinit var mTRTCCloudManager: TRTCCloudManager

    //是否自定义采集和渲染
    private var mIsCustomCaptureAndRender = false

    /**
     * Passed to TRTCCloudManager. onDestroy destroys the shared TRTCCloud only when this is 1.
     */
    private var mAppScene = 0

    private lateinit var mTRTCRemoteUserManager: TRTCRemoteUserManager

    /**
     * Filled lazily by getTRTCLayout and cached after the first successful lookup.
     */
    private var mTRTCVideoLayout: TRTCVideoLayoutManager? = null

    private var mTRTCCloud: TRTCCloud? = null

    /**
     * Built in onCreate. Later methods dereference it with !!, so they depend on onCreate having
     * got that far.
     */
    private var mTRTCParams: TRTCParams? = null

    private var mVolumeType: Int = 0


    private var roomId: Int = 0
    private var sdkAppId: Int = 0


    var startMode: Int = 0

    var isFrontCamera: Boolean = false
        private set

    /**
     * True only while this class has started the local preview; stopLocalPreview checks it before
     * stopping the camera.
     */
    private var videoShowing: Boolean = false

    private var mReceivedVideo = true
    private var mReceivedAudio = true
    var mIsAudioHandFreeMode = true
        private set

    lateinit var mContext: Context

    lateinit var binding: VB

    var userId = ""
        private set
    var userToken = ""
        private set
    var userName = ""
        private set
    var userAvatar = ""
        private set
    private var userSig = ""


    /**
     * Called once in onCreate, after all config is set.
     */
    abstract fun inflateViewBinding(layoutInflater: LayoutInflater): VB

    /**
     * Runs inside lazyInit after the SDK managers exist and before initRoom allocates the local
     * tile.
     */
    abstract fun initViews()

    /**
     * Runs after RemoteUserStateHandler.init and before the hands-free and video extras are read.
     */
    abstract fun boundIntent()

    /**
     * Called from onEnterRoom when the join reports elapsed >= 0.
     */
    abstract fun onRoomLoaded()
    /**
     * Supplies the name map that allocCloudVideoView shows on a user's tile.
     */
    abstract fun getUserName(userId: String?): HashMap<String, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        EventBusUtils.register(this)
        // finish() does not end this method. It returns at the userId check below only when
        // UserHolder.userId is null.
        if (!UserHolder.isLogin()) {
            //退出到登录页
            EventBusUtils.sendEvent(EventBusEvent("global_login_event", "请重新登录"))
            finish()
        }
        //判空通过的话，直接使用
        userId = UserHolder.userId ?: return
        userToken = UserHolder.accessToken
        userName = UserHolder.currentUser?.name ?: ""
        userAvatar = UserHolder.currentUser?.avatar ?: ""
        sdkAppId = intent.getIntExtra(KEY_SDK_APP_ID, 0)
        userSig = intent.getStringExtra(KEY_USER_SIG) ?: ""
        roomId = intent.getIntExtra(KEY_ROOM_ID, 0)
        startMode = intent.getIntExtra(KEY_START_CONF, 0)


        mAppScene = intent.getIntExtra(KEY_APP_SCENE, 0)

        // Replaces the value read from the extra on the line above.
        mAppScene = if (startMode == 11) {
            2
        } else {
            0
        }

        // Must run before the local user is registered through onUserEnter further down.
        RemoteUserStateHandler.init(startMode)

        boundIntent()

        mIsAudioHandFreeMode = intent.getBooleanExtra(KEY_AUDIO_HANDFREEMODE, true)
        showLog("onCreate, intent.getIntExtra  mVolumeType $mVolumeType")

        val configHelper = ConfigHelper.getInstance()
        val videoConfig = configHelper.videoConfig

        // Mixing is turned off for every launch of this base class.
        videoConfig.setCurIsMix(false)

        //初始化后是否立即进行视频推流
        videoConfig.isPublishVideo =
            intent.getBooleanExtra(KEY_SHOW_VIDEO, startMode == 12 || startMode == 14 || startMode < 10)
        // Enable follows the publish flag, so the local user is registered below with video on
        // exactly when video is published.
        videoConfig.setEnableVideo(videoConfig.isPublishVideo)

        val role = intent.getIntExtra(KEY_ROLE, TRTCCloudDef.TRTCRoleAnchor)


        // If the extra is missing, startMode 5 subscribes to remote video and startMode 11 does
        // not.
        mReceivedVideo = intent.getBooleanExtra(
            KEY_RECEIVED_VIDEO, startMode == 12 || startMode == 14 || startMode < 10//是否订阅远端画面
        )

        mReceivedAudio = intent.getBooleanExtra(KEY_RECEIVED_AUDIO, true)

        // The two trailing strings are left empty; the role is applied right after.
        mTRTCParams = TRTCParams(sdkAppId, userId, userSig, roomId, "", "")
        mTRTCParams!!.role = role
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //进入页面，同步信息
        RemoteUserStateHandler.onUserEnter(
            userId, RemoteUserState(
                userId,
                videoConfig.isEnableVideo,
                false,
                true
            )
        )

        // Inflated only after the state above is ready. setContentView has to come before lazyInit
        // because getTRTCLayout finds the layout by id.
        binding = inflateViewBinding(layoutInflater)
        setContentView(binding.root)

        lazyInit()
    }

    /**
     * initRoom comes last because it needs both the manager from initTRTCSDK and the layout from
     * initViews.
     */
    private fun lazyInit() {
        initTRTCSDK()
        initViews()
        initRoom()
    }

    private fun initTRTCSDK() {
        showLog("$TAG enter initTRTCSDK ")

        // The shared instance outlives this activity unless onDestroy destroys it for scene 1.
        mTRTCCloud = TRTCCloud.sharedInstance(this)

        mTRTCCloudManager = TRTCCloudManager(this, mTRTCCloud, mTRTCParams, mAppScene)

        mTRTCCloudManager.setViewListener(this)
        mTRTCCloudManager.setTRTCListener(this)

        // Passes the flags in order: custom capture, receive remote audio, receive remote video.
        mTRTCCloudManager.initTRTCManager(
            mIsCustomCaptureAndRender,
            mReceivedAudio,
            mReceivedVideo
        )
        mTRTCCloudManager.enableAudioHandFree(mIsAudioHandFreeMode)
        mTRTCCloudManager.setSystemVolumeType(mVolumeType)


        //负责接收远端用户的画面和声音
        mTRTCRemoteUserManager = TRTCRemoteUserManager(mTRTCCloud, mIsCustomCaptureAndRender)

        //此处是设置混流相关内容
        mTRTCRemoteUserManager.setMixUserId(mTRTCParams!!.userId)
    }

    /**
     * 初始化视频View，画面View
     */
    fun initVideoViews() {
        getTRTCLayout()?.setMySelfUserId(mTRTCParams!!.userId)
    }

    fun switchMode(toSingle: Boolean) {
        if (toSingle) {
            getTRTCLayout()?.switchToSingleMode()
        } else {
            getTRTCLayout()?.switchToGridMode()
        }
    }

    /**
     * Forces fill mode on. An anchor then gets its own tile bound as the local preview. Any other
     * role instead takes the video and audio switches from the subclass and mutes local audio to
     * match.
     */
    private fun initRoom() {
        val configHelper = ConfigHelper.getInstance()
        val videoConfig = configHelper.videoConfig
        val audioConfig = configHelper.audioConfig

        videoConfig.setVideoFillMode(true)
        mTRTCCloudManager.setVideoFillMode(videoConfig.isVideoFillMode)


        // Tile for the local user on stream type 0, the same type used for remote main streams.
        if (mTRTCParams!!.role == TRTCCloudDef.TRTCRoleAnchor) {
            //此处通过roomLayout进行分配一个View
            showLog("+++ 当前角色是主播")

            //创建自己显示的view，此view为显示内容的view
            val renderView = getTRTCLayout()?.allocCloudVideoView(
                mTRTCParams!!.userId,
                getUserName(mTRTCParams!!.userId),
                0
            )

            // With no layout or no free tile, the preview view is never bound and initRoom stops
            // here.
            if (renderView == null) {
                val msg = "视频本地视频初始化失败"
                showLog(msg)
                if (isDebug()) {
                    toastShort(this, msg)
                }
                return
            }
            getTRTCLayout()?.updateVideoStatus(userId, videoConfig.isEnableVideo)
            mTRTCCloudManager.setLocalPreviewView(renderView)

            RemoteUserStateHandler.setVideoAvailable(userId, videoConfig.isEnableVideo)
        } else {
            // Video enable and publish both come from enableVideo(), so they cannot differ on this
            // path.
            videoConfig.setEnableVideo(enableVideo())
            videoConfig.setPublishVideo(enableVideo())
            audioConfig.setEnableAudio(enableAudio())

            //房间外，也需要进行音视频同步.
            mTRTCCloudManager.muteLocalAudio(!audioConfig.isEnableAudio)
        }
    }

    fun toggleCamera() {
        mTRTCCloudManager.switchCamera()
        // isFrontCamera is set to the negation of the manager's isFontCamera as read after the
        // switch.
        isFrontCamera = !mTRTCCloudManager.isFontCamera
    }

    /**
     * Updates config, then RemoteUserStateHandler, then the mute state, and starts local audio on
     * every call, whether enabling or disabling.
     */
    fun openMic(enable: Boolean) {
        val audioConfig = ConfigHelper.getInstance().audioConfig
        audioConfig.setEnableAudio(enable)
        RemoteUserStateHandler.setAudioAvailable(userId, enable)
        mTRTCCloudManager.muteLocalAudio(!audioConfig.isEnableAudio)
        mTRTCCloudManager.startLocalAudio()
    }

    fun handFree(enable: Boolean) {
        val audioConfig = ConfigHelper.getInstance().audioConfig
        audioConfig.setAudioHandFreeMode(enable)
        mTRTCCloudManager.enableAudioHandFree(audioConfig.isAudioHandFreeMode)
    }

    /**
     * Keeps enable and publish equal, mirrors the flag into RemoteUserStateHandler, then starts or
     * stops the preview and records that in videoShowing.
     */
    fun openCamera(enable: Boolean) {
        val videoConfig = ConfigHelper.getInstance().videoConfig
        videoConfig.setEnableVideo(enable)
        videoConfig.setPublishVideo(enable)
        RemoteUserStateHandler.setVideoAvailable(userId, enable)
        mTRTCCloudManager.muteLocalVideo(!videoConfig.isEnableVideo)
        if (videoConfig.isEnableVideo) {
            videoShowing = true
            mTRTCCloudManager.startLocalPreview()
        } else {
            videoShowing = false
            mTRTCCloudManager.stopLocalPreview()
        }
    }


    /**
     * @return 是否打开摄像头
     */
    abstract fun enableVideo(): Boolean

    /**
     * @return 是否开启麦克风
     */
    abstract fun enableAudio(): Boolean

    /**
     * Sets the preview and the video and audio mute state from the current config before the join,
     * so the room sees the right state from the start. Volume evaluation turned on here is what
     * drives onUserVoiceVolume.
     */
    fun enterRoom() {
        //根据视频配置开关本地预览
        val videoConfig = ConfigHelper.getInstance().videoConfig
        if (videoConfig.isEnableVideo) {
            videoShowing = true
            mTRTCCloudManager.startLocalPreview()
        } else {
            videoShowing = false
            mTRTCCloudManager.stopLocalPreview()
        }

        mTRTCCloudManager.muteLocalVideo(!videoConfig.isEnableVideo)


        //启动本地音频并在TRTCVideoViewLayout中检测Ta的说话音量。
        mTRTCCloudManager.startLocalAudio()

        //关闭耳返
        mTRTCCloudManager.enableEarMonitoring(false)
        //开启音量评估
        mTRTCCloudManager.enableAudioVolumeEvaluation(true)

        val audioConfig = ConfigHelper.getInstance().audioConfig

        //房间外，也需要提前进行音视频同步.
        mTRTCCloudManager.muteLocalAudio(!audioConfig.isEnableAudio)

        // The result comes back asynchronously through onEnterRoom.
        mTRTCCloudManager.enterRoom()
    }

    abstract override fun onNoDoubleClick(view: View)

    /**
     * @param userId 用户ID
     * @param cmdID 消息id
     * @param msg   消息体
     */
    abstract fun onReceiveMessage(userId: String?, cmdID: Int, msg: String? = null)

    /**
     * @param cmdID 消息id
     * @param msg   消息体
     */
    fun sendMsg(cmdID: Int, msg: String) {
        // Remote members receive it in onRecvCustomCmdMsg, which passes it on to onReceiveMessage.
        mTRTCCloudManager.sendCustomMsg(cmdID, msg)
    }

    fun updateUserInfo(userId: String, name: String, avatar: String) {
        showLog("更新用户 $userId 信息显示")
        getTRTCLayout()?.updateUserInfo(userId, name, avatar)
    }

    fun zoomView() {}

    /**
     * Stops the camera only if this class started it, but always returns the local stream-0 tile
     * to the layout.
     */
    private fun stopLocalPreview() {
        if (videoShowing) {
            mTRTCCloudManager.stopLocalPreview()
        }
        getTRTCLayout()?.recyclerCloudViewView(mTRTCParams!!.userId, 0)
    }

    // 当Activity退出时，清理状态
    private fun exitRoom() {
        stopLocalPreview()
        ConfigHelper.getInstance().audioConfig.setRecording(false)

        // Exits the SDK room before clearing RemoteUserStateHandler, after the local tile has been
        // released.
        mTRTCCloudManager.exitRoom()
        RemoteUserStateHandler.clear()
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        // Clears the stored current meeting id whether or not the SDK was ever initialized.
        MMKVUtil.clearByKey("current_meeting_id")
        // onCreate 可能在初始化前提前返回
        if (this::mTRTCCloudManager.isInitialized) {
            exitRoom()
            mTRTCCloudManager.destroy()
            mTRTCRemoteUserManager.destroy()


            if (mAppScene == 1) {
                TRTCCloud.destroySharedInstance()
            }
        }
        super.onDestroy()
    }

    /**
     * SDK 回调部分
     */
    override fun onEnterRoom(elapsed: Long) {
        // A negative elapsed value means the join failed; the user sees a toast and local state is
        // released.
        if (elapsed >= 0) {
            onRoomLoaded()
        } else {
            Toast.makeText(this, "加入会议失败", Toast.LENGTH_SHORT).show()
            exitRoom()
        }
    }

    override fun onExitRoom(reason: Int) {
    }

    /**
     * Any SDK error ends the conference: toast, log, exitRoom, then finish.
     */
    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        ToastUtils.showShort("onError: $errMsg[$errCode]")
        showLog("onError: $errMsg[$errCode]")
        exitRoom()
        finish()
    }

    override fun onUserEnter(userId: String?) {

        showLog("视频信息更新 远程用户进入 userId = $userId")

        if (userId != null) {
            // Registers the user with every flag false, then allocates a tile through
            // onVideoChange even before any video arrives.
            RemoteUserStateHandler.onUserEnter(userId, RemoteUserState(userId, false, false, false))
            onVideoChange(userId, 0, false)
        }
    }

    /**
     * Frees the leaving user's main tile (type 0), or the sub-stream tile (type 2) if there was
     * none. It then compacts the layout and fills the gap with a user RemoteUserStateHandler
     * reports as not yet shown.
     */
    override fun onUserExit(exitUserId: String?, reason: Int) {
        showLog("用户退出监听 $exitUserId -- $reason")
        if (userId.isNotBlank()) {
            RemoteUserStateHandler.onUserExit(exitUserId!!)

            mTRTCRemoteUserManager.removeRemoteUser(exitUserId)
            //从视频列表里删除该用户流，释放空间
            var viewIndex = getTRTCLayout()?.recyclerCloudViewView(exitUserId, 0)

            //尝试释放辅流
            if (viewIndex == -1) {
                viewIndex = getTRTCLayout()?.recyclerCloudViewView(exitUserId, 2)
            }

            // A null or negative index means no tile was freed, so there is nothing to resort or
            // refill.
            if (viewIndex == null || viewIndex < 0) {
                return
            }
            //下面这段代码，从当前向后寻找可渲染的流，会自动更新渲染的索引。
            getTRTCLayout()?.resortCloudView(viewIndex)


            //查看未显示的用户，拉到当前用户
            val unShownUser = RemoteUserStateHandler.getUnShowUser()
            // Placeholder used only for the log line.
            val unShowUserId = unShownUser?.userId ?: "user removed"
            showLog("未显示用户Id为$unShowUserId , exit user is $exitUserId ")

            // Pulls the stream of the waiting user, using that user's own enableVideo flag, unless
            // the only candidate is the user who just left.
            if (unShownUser != null && unShownUser.userId != exitUserId) {
                //对于没有拉到拉流请求的用户，拉取数据
                onVideoChange(unShownUser.userId, 0, unShownUser.enableVideo)
            }
        }
    }

    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        showLog("视频信息更新 视频通话")
        onVideoChange(userId!!, 0, available)
    }

    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
        showLog("视频信息更新 辅流")
        onVideoChange(userId!!, 2, available)
    }

    /**
     * Does nothing for users RemoteUserStateHandler does not know. Example: onUserEnter calls this
     * with (id, 0, false), which allocates a tile, stops remote video and marks the tile as video
     * off. A later onUserVideoAvailable(id, true) finds that same tile and starts rendering into
     * it. For type 2, unavailability also frees the sub-stream tile.
     */
    private fun onVideoChange(userId: String, streamType: Int, available: Boolean) {
        showLog("视频信息更新 用户进入或者用户开关摄像头")
        //说明是 拉流 还是 拉辅流
        RemoteUserStateHandler.getUser(userId)?.let { user ->
            //获取这个画面应该显示的位置
            var renderView = getTRTCLayout()?.findCloudViewView(userId, streamType)
            if (renderView == null) {
                //添加渲染view
                renderView = getTRTCLayout()?.allocCloudVideoView(
                    userId,
                    getUserName(userId),
                    streamType
                )
            }
            // Records whether a tile could be allocated, which is what lets onUserExit later find
            // users still waiting for a tile.
            RemoteUserStateHandler.setVideoAvailable(userId, available, renderView != null)
            if (available) {
                if (renderView != null) {
                    mTRTCRemoteUserManager.remoteUserVideoAvailable(userId, streamType, renderView)
                }
            } else {
                mTRTCRemoteUserManager.remoteUserVideoUnavailable(userId, streamType)
                if (streamType == 2) {
                    getTRTCLayout()?.recyclerCloudViewView(userId, 2)
                }
            }

            // Only main-stream changes update the tile's video status.
            if (streamType == 0) {
                getTRTCLayout()?.updateVideoStatus(userId, available)
            }
        }

    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        showLog("onFirstVideoFrame: userId = $userId streamType = $streamType width = $width height = $height")
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        RemoteUserStateHandler.setAudioAvailable(userId, available)
    }

    /**
     * The local user's level is forced to 0 when enableAudio() is false. For example, volume 60
     * for the own userId is shown as 0, while other users keep their reported levels.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCVolumeInfo>, totalVolume: Int) {
        val size = userVolumes.size
        for (index in 0 until size) {
            var volume = userVolumes[index].volume
            if (userVolumes[index].userId == userId && !enableAudio()) {
                volume = 0
            }
            getTRTCLayout()?.updateAudioVolume(userVolumes[index].userId, volume)
        }
    }

    override fun onNetworkQuality(
        localQuality: TRTCQuality,
        remoteQuality: ArrayList<TRTCQuality>
    ) {
        // Local quality is applied first, then each remote entry, each to the tile with the
        // matching userId.
        getTRTCLayout()?.updateNetworkQuality(localQuality.userId, localQuality.quality)
        for (quality: TRTCQuality in remoteQuality) {
            getTRTCLayout()?.updateNetworkQuality(quality.userId, quality.quality)
        }
    }

    override fun onAudioEffectFinished(effectId: Int, code: Int) {

    }

    override fun onAudioVolumeEvaluationChange(enable: Boolean) {
    }

    override fun onConnectOtherRoom(userID: String?, err: Int, errMsg: String?) {
    }

    override fun onDisConnectOtherRoom(err: Int, errMsg: String?) {
    }

    /**
     * @param userId  用户ID
     * @param cmdID   消息id
     * @param seq     消息序号
     * @param message 消息内容
     */
    override fun onRecvCustomCmdMsg(userId: String, cmdID: Int, seq: Int, message: ByteArray?) {
        var msg = ""

        showLog("收到自定义消息 cmdId = $cmdID")
        if (message != null && message.isNotEmpty()) {
            try {
                msg = String(message, Charset.defaultCharset())

                onReceiveMessage(userId, cmdID, msg)

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } else {
            onReceiveMessage(userId, cmdID, "")
        }


        showLog("收到${userId}的消息：cmdId = $cmdID ,msg = $msg")
    }

    fun showLog(msg: String) {
        LogUtil.showLog(msg, "vc__")
    }

    /**
     * The extension compiles to showLog(String) on the JVM, the same signature as the member
     * above, so it needs a different JVM name.
     */
    @JvmName("showLogOfText")
    fun String.showLog() = showLog(this)

    /**
     * Missed messages reach onReceiveMessage with the default null msg; the count and error code
     * are dropped.
     */
    override fun onRecvMissCustomCmdMsg(userId: String?, cmdID: Int, errCode: Int, missed: Int) {
        onReceiveMessage(userId, cmdID)
    }

    override fun onRecvSEIMsg(userId: String, data: ByteArray?) {
        if (data != null && data.isNotEmpty()) {
            try {
                String(data, Charset.defaultCharset())
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        //SEI 消息默认不处理
    }

    /**
     * The flag is inverted because the tile status means "video shown" while the callback reports
     * a mute.
     */
    override fun onMuteLocalVideo(isMute: Boolean) {
        getTRTCLayout()?.updateVideoStatus(mTRTCParams!!.userId, !isMute)
    }

    /**
     * Returns null before setContentView or when the layout lacks trtc_video_view_layout, which is
     * why every caller uses a safe call; a null result is retried on the next call.
     */
    private fun getTRTCLayout(): TRTCVideoLayoutManager? {
        if (mTRTCVideoLayout == null) {
            mTRTCVideoLayout = findViewById(R.id.trtc_video_view_layout)
        }

        return mTRTCVideoLayout

    }
}
