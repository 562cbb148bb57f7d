/*
 * Runs a one-to-one voice or video call screen on top of VideoConferenceActivity. It reads the
 * call identifiers from the launching intent and loads the call detail through MediaCallModel. It
 * then shows a voice or a video waiting layout, chosen by whether startMode is odd or even. Room
 * events arriving on EventBus as vc_101, vc_102 and vc_104 move the page from waiting to talking
 * and then to ending. IM call messages of types 11 to 14 close the page, send a reply or end the
 * call. A no-answer timer and a talk-time clock run as RxJava intervals on the main thread and are
 * disposed when the page is destroyed.
 */
package com.dalvirix.lib.vc.view.activity.chat

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.databinding.ActivityVideoSingleBinding
import com.dalvirix.lib.vc.models.MediaCallModel
import com.dalvirix.lib.vc.sdk.toggle
import com.dalvirix.lib.vc.service.CallDetail
import com.dalvirix.lib.vc.service.Member
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.SoundPoolUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Registered with ARouter under this path, so other modules open the screen by path rather than by
 * class.
 */
@Route(path = "/vc/SingleVideoRoomActivity")
class SingleCallActivity : VideoConferenceActivity<ActivityVideoSingleBinding>() {
    /**
     * Compared with userId to pick the waiting text in showVoiceWait and to decide whether a type
     * 13 message closes this page.
     */
    var createUserId = "" //音视频发起人
        private set
    private var companyId = ""
    private var companyName = "" //公司姓名
    var targetUserId = "" //对方id
        private set
    private var sessionId = ""
    /**
     * Used to request the call detail, to end the call, and to ignore IM call messages that belong
     * to other meetings.
     */
    var meetingId = "" //音视频ID
        private set
    private var meetingCode = ""

    /**
     * Set by changeCallType before the type-switch request is sent. When the result arrives, it
     * decides whether message 6 is sent and whether the voice controls are enabled at once.
     * restoreTypeSwitch also reads it to choose which button to reattach.
     */
    var communicating: Boolean = false //是否通话中，用于自动切换和手动切换
    /**
     * Read by onUserQuit to tell the creator from the other side. For a type 14 message its type
     * is used, and when it is null the parity of startMode is used instead.
     */
    var detailBean: CallDetail? = null
    private lateinit var model: MediaCallModel

    lateinit var bottomBar: View
    lateinit var ivTurnAudio: View
    lateinit var tvTurnAudio: View
    lateinit var ivHandFree: View
    lateinit var tvHandFree: View
    lateinit var ivMic: View
    lateinit var tvMic: View
    lateinit var ivClose: View
    lateinit var tvVideo: View
    lateinit var ivVideo: View
    lateinit var trtcVideoLayout: View
    /**
     * No-answer timer created in updateView. showTime disposes it once the other side has joined.
     */
    var timeCountClose: Disposable? = null
        private set
    lateinit var changeToAudio: View

    lateinit var videoAvatar: ImageView
    lateinit var videoName: TextView
    lateinit var videoState: TextView

    lateinit var audioAvatar: ImageView
    lateinit var audioName: TextView
    lateinit var audioState: TextView
    lateinit var bottomShadow: View
    lateinit var tvTime: TextView

    private var members: HashMap<String, Member>? = null
    /**
     * Talk-time clock. It is never set back to null, so showTime starts it at most once for each
     * page instance.
     */
    private var timeDispose: Disposable? = null

    /**
     * Supplies the name and avatar shown by both waiting layouts. While it is null, those views
     * keep whatever they already show.
     */
    var invitor: Member? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVideoSingleBinding {
        return ActivityVideoSingleBinding.inflate(layoutInflater)
    }

    /**
     * A missing id or token shows a toast and finishes the page. A missing name or avatar finishes
     * with only a log line. Company and target ids are copied only when the extras are not blank,
     * and every other field falls back to an empty string.
     */
    override fun boundIntent() {
        if (!StringUtils.isNotBlankAndEmpty(userId) || !StringUtils.isNotBlankAndEmpty(userToken)) {
            toast("用户信息不存在")
            finish()
        }
        if (!StringUtils.isNotBlankAndEmpty(userName) || !StringUtils.isNotBlankAndEmpty(userAvatar)) {
            showLog("用户信息不完整")
            finish()
        }
        createUserId = intent.getStringExtra(KEY_MANAGER) ?: ""
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra(KEY_COMPANY_ID))) {
            companyId = intent.getStringExtra(KEY_COMPANY_ID)!!
        }
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra(KEY_COMPANY_NAME))) {
            companyName = intent.getStringExtra(KEY_COMPANY_NAME)!!
        }
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra(KEY_EXTRAS))) {
            targetUserId = intent.getStringExtra(KEY_EXTRAS)!!
        }
        meetingId = intent.getStringExtra(KEY_MEETING_ID) ?: ""
        meetingCode = intent.getStringExtra(KEY_MEETING_CODE) ?: ""
        sessionId = intent.getStringExtra("sessionId") ?: ""
        Timber.i("singleCallActivity...."+sessionId)
        // Persists the meeting id under current_meeting_id in MMKV when the page is opened.
        MMKVUtil.saveString("current_meeting_id", meetingId)
        showLog("userId = $userId userName = $userName userAvatar = $userAvatar")
    }

    /**
     * initView must run first, because tvTime and every other lateinit view is assigned there.
     * initLogic runs last because the detail request it sends leads to layout changes that touch
     * those views.
     */
    override fun initViews() {
        members = hashMapOf(userId to Member(userId, userName, userAvatar, meetingId, "1"))
        initView()
        tvTime.text = "00:00"
        initVideoViews()
        initLogic()
    }

    @SuppressLint("SetTextI18n")
    private fun showTime() {
        if (!timeCountClose!!.isDisposed) {
            timeCountClose?.dispose()
        }

        if (tvTime.visibility != View.VISIBLE) {
            tvTime.visibility = View.VISIBLE
        }
        // A second call while the clock exists returns early, so the displayed time is not
        // restarted from zero.
        timeDispose = if (timeDispose == null) {
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { elapsedSeconds ->
                    val s = elapsedSeconds % 60
                    // For elapsedSeconds = 3725 this gives h = 1, m = 2, s = 5, shown as "01:02:05". For
                    // elapsedSeconds = 125 it gives "02:05".
                    val m = elapsedSeconds / 60 % 60
                    val h = elapsedSeconds / 60 / 60
                    // The hours field appears only after the first hour, so short calls show just
                    // minutes and seconds.
                    if (h > 0) {
                        tvTime.text = "${twoDigits(h)}:${twoDigits(m)}:${twoDigits(s)}"
                    } else {
                        tvTime.text = "${twoDigits(m)}:${twoDigits(s)}"
                    }
                }
        } else {
            return
        }
    }

    /**
     * Pads single digits with a zero: 7 becomes "07" and 42 stays "42". Values of 100 or more keep
     * all their digits, so 123 hours shows as "123".
     */
    private fun twoDigits(l: Long): String {
        return if (l < 10) {
            "0$l"
        } else {
            l.toString()
        }
    }

    /**
     * Stops the clock without clearing timeDispose, so showTime will not start it again
     * afterwards.
     */
    private fun dismissTime() {
        timeDispose?.dispose()
    }

    /**
     * All three observers are tied to this activity's lifecycle, and the detail request for
     * meetingId is sent after they are in place.
     */
    private fun initLogic() {

        model = ViewModelProvider(this)[MediaCallModel::class.java]
        // A successful detail load finds the other party, sets the call type and starts the
        // waiting screen. Any failure closes the page.
        model.getCallDetailResult.observe(this) { result ->
            RequestHelper.onResponse(
                result,
                InitLogicCallDetailHandler(this),
                InitLogicErrorHandler(this),
                InitLogicToastHandler(this)
            )
        }
        // The page closes only when finishing succeeds, after the creator has told the other side
        // over IM. On failure it stays open.
        model.finishPersonCallResult.observe(this) { result ->
            RequestHelper.onResponse(
                result,
                SingleCallEndCallback(this),
                ToastCodeMessage,
                ToastMessage
            )
        }
        // On success during a call, custom message 6 is sent to the room so the other side also
        // switches to voice, as onReceiveMessage shows. On either failure path, restoreTypeSwitch
        // re-enables the button that was disabled on click.
        model.changeCallTypeResult.observe(this) { result ->
            RequestHelper.onResponse(
                result,
                {
                    if (communicating) {
                        sendMsg(6, "")
                    }
                    changeToVoice(communicating)
                },
                { _, _ -> restoreTypeSwitch() },
                { restoreTypeSwitch() }
            )
        }
        model.getCallDetail(bindToLifecycle(), meetingId)
    }

    override fun onResume() {
        super.onResume()
        // Clears the notifications kept under companyId each time the page comes to the front.
        NotifyUtil.getInstance().clearNotify(companyId)
    }

    /**
     * Looks up every lateinit view. Only the close button gets a click listener here; the other
     * listeners are attached or removed later, depending on the call state.
     */
    fun initView() {
        bottomBar = findViewById(R.id.ll_bottom_bar)
        ivTurnAudio = findViewById(R.id.iv_audio_mode)
        tvTurnAudio = findViewById(R.id.tv_audio_mode)
        tvMic = findViewById(R.id.tv_mic)
        ivMic = findViewById(R.id.iv_mic)
        ivClose = findViewById(R.id.iv_close)
        ivClose.setOnClickListener(this)
        ivHandFree = findViewById(R.id.iv_hand_free)
        tvHandFree = findViewById(R.id.tv_hand_free)
        tvVideo = findViewById(R.id.tv_video)
        ivVideo = findViewById(R.id.iv_video)

        trtcVideoLayout = findViewById(R.id.trtc_video_view_layout)
        // The video area stays hidden until showVideoWait shows it.
        trtcVideoLayout.visibility = View.GONE

        bottomShadow = findViewById(R.id.bottom_shadow)
        changeToAudio = findViewById(R.id.ll_change_to_audio)
        audioAvatar = findViewById(R.id.iv_wait_target_avatar)
        audioName = findViewById(R.id.iv_wait_target_name)
        audioState = findViewById(R.id.tv_wait_target_state)
        audioTop = findViewById(R.id.cl_audio_top)

        videoAvatar = findViewById(R.id.iv_target_avatar)
        videoName = findViewById(R.id.tv_target_name)
        videoState = findViewById(R.id.tv_target_state)
        videoTop = findViewById(R.id.cl_video_top)
        tvTime = findViewById(R.id.tv_time)
    }

    lateinit var audioTop: View
    lateinit var videoTop: View

    /**
     * Mic and hand-free are shown unselected with their listeners removed, so they cannot be used
     * while waiting. onUserEnter(true) attaches their listeners again.
     */
    private fun showVoiceWait() {
        XUtil.hideView(
            trtcVideoLayout, bottomShadow, changeToAudio, videoTop,
            ivTurnAudio, tvTurnAudio, ivVideo, tvVideo
        )
        XUtil.showView(tvMic, ivMic, ivHandFree, tvHandFree, audioTop)
        bottomBar.visibility = View.VISIBLE
        invitor?.apply {
            ImageLoaderUtils.loadImage(this@SingleCallActivity, audioAvatar, avatar)
            audioName.text = name
        }
        ivHandFree.isSelected = false
        ivMic.isSelected = false
        ivMic.setOnClickListener(null)
        ivHandFree.setOnClickListener(null)
        // The creator sees a waiting-for-answer text, while the callee sees an invitation text.
        if (createUserId == userId) {
            audioState.text = "正在等待对方接听..."
        } else {
            audioState.text = "邀请您进行语音通话"
        }
    }

    /**
     * Shows the video preview area and the switch-to-audio button. The in-call buttons stay hidden
     * until onUserEnter(false) shows them.
     */
    private fun showVideoWait() {
        XUtil.showView(trtcVideoLayout, bottomShadow, changeToAudio, videoTop)
        XUtil.hideView(
            tvMic,
            ivMic,
            ivHandFree,
            tvHandFree,
            audioTop,
            ivTurnAudio,
            tvTurnAudio,
            ivVideo,
            tvVideo
        )
        bottomBar.visibility = View.VISIBLE
        ivVideo.setOnClickListener(null)
        ivTurnAudio.setOnClickListener(null)

        invitor?.apply {
            ImageLoaderUtils.loadImage(this@SingleCallActivity, videoAvatar, avatar)
            videoName.text = name
        }
        videoState.text = "正在等待对方接听"
        changeToAudio.setOnClickListener(this)

        // Switches the base class mode and opens the camera, so the waiting screen shows the local
        // preview.
        switchMode(true)
        openCamera(true)
    }


    /**
     * Called from the close button, the no-answer timer, the creator's onUserQuit and the success
     * callback of sendDefaultType. The sound pool is released right away, whatever the request
     * returns.
     */
    private fun onFinishPersonCall() {
        model.finishPersonCall(meetingId)
        SoundPoolUtils.getInstance(this).release()
    }

    /**
     * 用户加入通话
     */
    private fun onUserEnter(isVoice: Boolean) {
        if (isVoice) {
            ivMic.setOnClickListener(this)
            ivHandFree.setOnClickListener(this)
            ivMic.isSelected = true
            ivHandFree.isSelected = true
            openMic(ivMic.isSelected)
            handFree(ivHandFree.isSelected)
            audioState.visibility = View.GONE
        } else {
            XUtil.hideView(videoTop, changeToAudio)
            XUtil.showView(ivTurnAudio, tvTurnAudio, ivVideo, tvVideo)
            ivVideo.isSelected = false
            ivVideo.setOnClickListener(this)
            ivTurnAudio.setOnClickListener(this)
        }
        SoundPoolUtils.getInstance(this).release()
        showTime()
    }

    /**
     * 切换通话类型
     *
     *   * 1  语音
     *   * 2   视频
     */
    private fun changeCallType(communicating: Boolean) {
        this.communicating = communicating
        // Type 1 is always sent, because both buttons that reach this method switch the call to
        // voice.
        model.changeCallType(meetingId, 1)
    }

    /**
     * Turns the camera off and shows the voice layout. An even startMode is lowered by one, so 12
     * becomes 11. Later parity checks in vc_101, vc_102 and the type 14 fallback then treat the
     * call as voice. When communicating is true, the voice controls are enabled at once.
     */
    fun changeToVoice(communicating: Boolean) {
        bottomBar.visibility = View.GONE
        openCamera(false)
        showVoiceWait()
        if (startMode % 2 == 0) {
            startMode = startMode - 1
        }
        if (communicating) {
            onUserEnter(true)
        }
    }

    /**
     * Reattaches the listener that onNoDoubleClick removed. Before the call is answered, it also
     * reopens the camera that ll_change_to_audio had closed.
     */
    private fun restoreTypeSwitch() {
        if (communicating) {
            ivTurnAudio.setOnClickListener(this)
        } else {
            changeToAudio.setOnClickListener(this)
            openCamera(true)
        }
    }

    /**
     * 用户退出通话
     */
    private fun onUserQuit(isVoice: Boolean) {
        showLog("检测到用户退出")
        if (userId == detailBean?.createUserId) {
            showLog("检测到用户退出，我是发起者，我负责调用结束通话接口，并发送结束信息")
            onFinishPersonCall()
            EventBus.getDefault().post(EventSelectMember())
        } else {
            showLog("检测到用户退出，我不是发起者，我关闭页面就行了")
            toast(" 通话结束")
            EventBus.getDefault().post(EventSelectMember())
            finish()
        }
    }

    /***
     * type 1-语音 2-视频
     */
    fun updateView(type: String) {
        if (type == "1") {
            startMode = 11
        }
        if (type == "2") {
            startMode = 12
        }

        showLog("当前页面模式为 $startMode")
        if (startMode % 2 == 1) {
            showVoiceWait()
        } else {
            showVideoWait()
        }
        enterRoom()

        // No-answer timeout. interval emits 0 after the first second, so tick > 30 first holds at
        // 31, about 32 seconds in. The call is then ended through finishPersonCall, and its
        // success result closes the page.
        timeCountClose = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tick ->
                if (tick > 30) {
                    // Disposing before onFinishPersonCall keeps any later tick from ending the
                    // call a second time.
                    if (!timeCountClose!!.isDisposed) {
                        timeCountClose?.dispose()
                        onFinishPersonCall()
                    }
                }
            }
    }

    /**
     * Returns an empty name and avatar for every user id.
     */
    override fun getUserName(userId: String?): HashMap<String, String> {
        return hashMapOf(
            "name" to "",
            "avatar" to ""
        )
    }

    /**
     * Custom commands other than 6 are ignored.
     */
    override fun onReceiveMessage(userId: String?, cmdID: Int, msg: String?) {
        //6不需要解析，只需要切换模式
        if (cmdID == 6) {
            showLog("收到自定义消息6 ，需要切换为语音模式")
            //接收方自动切换
            changeToVoice(true)
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {

            R.id.iv_close -> {
                onFinishPersonCall()
            }
            R.id.iv_mic -> {
                toggle(ivMic)
                openMic(ivMic.isSelected)
            }
            R.id.iv_hand_free -> {
                toggle(ivHandFree)
                handFree(ivHandFree.isSelected)
            }
            R.id.iv_audio_mode -> {
                // The listener is removed before the request, so repeated clicks cannot send more
                // switch requests. The changeCallType result either replaces the view or calls
                // restoreTypeSwitch.
                ivTurnAudio.setOnClickListener(null)
                changeCallType(true)

            }
            R.id.iv_video -> {
                toggleCamera()
                // The camera button's selected state mirrors whether the front camera is active
                // after the toggle.
                ivVideo.isSelected = isFrontCamera
            }
            // Same guard as the in-call switch. Here the camera is also closed at once, and
            // restoreTypeSwitch reopens it if the request fails.
            R.id.ll_change_to_audio -> {
                changeToAudio.setOnClickListener(null)
                openCamera(false)
                changeCallType(false)
            }
            else -> {
            }
        }
    }


    /**
     * Back does nothing here, so the call can only be left through the close button or the events
     * handled below.
     */
    override fun onBackPressed() {
    }

    override fun onRoomLoaded() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshImEvent(event: EventBusEvent<Any?>) {
        if (event.code == "im_login_multi") {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshImData(event: EventBusEvent<Message?>) {
        if (event.code == "tcp_receive_audio_video_msg") {
            //数据
            val message = event.data ?: return
            message.msgType
            message.callContent
            message.uid
            showLog("聊天页面 接收到通话事件 ${GsonUtil.toJson(message)}")

            when (message.msgType) {
                12 -> {
                    showLog("通话中，收到通话已结束消息，一般只有发起人发送，接收人接收")
                    if (meetingId == message.meetingId) {
                        showLog("收到的是当前通话已结束消息")
                        toast("通话结束")
                        EventBus.getDefault().post(EventSelectMember())
                        finish()
                    } else {
                        showLog("收到的是其他通话已结束消息 $message")
                    }

                }
                14 -> {
                    showLog("通话中，收到通话拒接消息")
                    if (message.meetingId != meetingId) {
                        showLog("通话中，收到的是其他通话拒接消息 $message")
                        return
                    }
                    showLog("通话中，收到的是当前通话拒接消息")
                    //我还是需要走结束接口的，但是我不告诉对方
                    if (detailBean == null) {
                        sendDefaultType(
                            message,
                            this,
                            if (startMode % 2 == 1) 1 else 2
                        )
                    } else {
                        detailBean?.type?.let {
                            StringUtils.turnToInt(it)?.let { type ->
                                sendDefaultType(message, this, type)
                            }
                        } ?: let {
                            //如果拿不到type类型，reject 一律发送为未接听
                            sendDefaultType(
                                message,
                                this,
                                if (startMode % 2 == 1) 1 else 2
                            )
                        }
                    }
                }
                13 -> {
                    showLog("聊天页面 通话中，收到通话未接听消息")
                    if (message.meetingId == meetingId) {
                        if (createUserId == userId) {
                            toast("通话结束")
                            EventBus.getDefault().post(EventSelectMember())
                            finish()
                        }
                    } else {
                        showLog("通话中，收到的是其他通话未接听消息 $message")
                    }
                }
                11 -> {
                    // 正在通话中，向新的呼叫方回复14消息
                    if (message.meetingId != meetingId) {
                        showLog("通话中，收到新通话请求，发送16-1")
                        // The caller's session id is looked up locally first. If it is blank, it
                        // is fetched through ImNetUtil before the busy reply is sent.
                        UserHolder.getSessionIdByChatId(message.sendId).let {
                            if (it.isBlank()) {
                                ImNetUtil.getImSessionId(bindToLifecycle(), message.sendId) { sessionId ->
                                    AudioVideoSendUtil.audioVideoImMsgSend(
                                        mContext,
                                        userId,
                                        message.sendId,
                                        sessionId,
                                        "1",
                                        message.meetingId,
                                        message.callType,
                                        14,
                                        message.sendName,
                                        message.sendHeader,
                                        { showLog("发送通话中消息完成") },
                                        {}
                                    )
                                }
                            } else {
                                AudioVideoSendUtil.audioVideoImMsgSend(
                                    mContext,
                                    userId,
                                    message.sendId,
                                    it,
                                    "1",
                                    message.meetingId,
                                    message.callType,
                                    14,
                                    message.sendName,
                                    message.sendHeader,
                                    {
                                        showLog("发送通话中消息完成")
                                        Logger.i("----验证通话逻辑--通话中收到新的通话请求-","--发送消息类型---14----content---1")
                                    },
                                    {}
                                )
                            }
                        }
                    }

                }
                else -> {

                }
            }
        }
    }

    /**
     * Sends the sender a type 13 message with the content 未接听 and the given call type, fetching
     * the session id when none is stored. Only a successful send ends the call through
     * onFinishPersonCall; the failure callback does nothing.
     */
    private fun sendDefaultType(message: Message, activity : SingleCallActivity, type : Int){
        message.let {
            UserHolder.getSessionIdByChatId(it.sendId).let { sessionId ->
                if (sessionId.isBlank()) {
                    ImNetUtil.getImSessionId(activity.bindToLifecycle(), it.sendId) { newSessionId ->
                        AudioVideoSendUtil.audioVideoImMsgSend(
                            activity.mContext,
                            activity.userId,
                            it.sendId,
                            newSessionId,
                            "未接听",
                            it.meetingId ?: "",
                            type,
                            13,
                            it.sendName ?: "",
                            it.sendHeader ?: "",
                            { activity.onFinishPersonCall() },
                            {}
                        )
                    }
                } else {
                    AudioVideoSendUtil.audioVideoImMsgSend(
                        mContext,
                        userId,
                        it.sendId,
                        sessionId,
                        "未接听",
                        it.meetingId ?: "",
                        type,
                        13,
                        it.sendName ?: "",
                        it.sendHeader ?: "",
                        { activity.onFinishPersonCall() },
                        {}
                    )
                }
            }
        }
    }

    /**
     * Events carrying the local userId are ignored for vc_101 and vc_102, so only the other
     * party's entering or leaving counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPersonList(event: EventBusEvent<String>) {
        when (event.code) {
            "vc_101" -> {
                if (userId != event.data) {
                    showLog("有人员进入房间了。。。")
                    if (userId != event.data) {
                        //通知在房间内的所有人当前为语音模式，需要自动切换
                        val auto = startMode % 2 == 1
                        if (auto) {
                            sendMsg(6, "")
                            showLog("用户进入后，通知当前模式为语音模式")
                        }
                        onUserEnter(auto)
                    }
                }
            }
            "vc_102" -> {
                if (userId != event.data) {
                    // Stops the talk clock before quitting, so it does not keep ticking while the
                    // call ends.
                    dismissTime()
                    onUserQuit(startMode % 2 == 1)
                }
            }
            "vc_104" -> {
                // Closes the page with no server call.
                finish()
            }
        }
    }

    /**
     * Disposes both timers so their callbacks no longer touch views after destroy, then releases
     * the sound pool and unregisters from EventBus.
     */
    override fun onDestroy() {
        if(timeCountClose != null && !timeCountClose!!.isDisposed){
            timeCountClose!!.dispose()
        }
        if(timeDispose != null && !timeDispose!!.isDisposed){
            timeDispose!!.dispose()
        }
        SoundPoolUtils.getInstance(this).release()
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Returns false for audio on this screen; enableVideo below does the same for video.
     */
    override fun enableAudio(): Boolean {
        return false

    }

    override fun enableVideo(): Boolean {
        return false
    }
}
