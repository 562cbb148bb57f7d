/*
 * Drives one live meeting room screen on top of LiveBaseActivity, keeping the shared
 * roomMemberBeansList in step with what the TRTC engine and the LiveViewModel report. Custom
 * command messages arrive in onSonOnRecvCustomCmdMsg and are routed by cmdID: command lists go to
 * executeBroadCastCommand, member profiles go to addOtherMember, and cmdID 8 makes this client
 * resend its own info. initCommonView starts the meeting through vm, loads meeting info and, for
 * non-hosts only, the room permissions. Screen sharing, tab bar toggling and new-meeting prompts
 * arrive as engine callbacks or EventBus events. EventBus and AppManager registration start in
 * onCreate and end in onDestroy.
 */
package com.dravotia.rtcmeeting.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.dravotia.rtcmeeting.R
import com.dravotia.rtcmeeting.RtcHasNewMeeting
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.RtcStartMeeting
import com.dravotia.rtcmeeting.activities.vp.ResetHiddenTabBar
import com.dravotia.rtcmeeting.activities.vp.ResetScreenOri
import com.dravotia.rtcmeeting.bean.BeanRoomMember
import com.dravotia.rtcmeeting.bean.Command
import com.dravotia.rtcmeeting.bean.JoinerEntity
import com.dravotia.rtcmeeting.bean.RtcCommandResp
import com.dravotia.rtcmeeting.dialog.RtcDialogHelper
import com.dravotia.rtcmeeting.request.bean.RtcUserInfoResp
import com.dravotia.rtcmeeting.utils.RtcUtils
import com.dravotia.rtcmeeting.utils.fromByteArray
import com.dravotia.rtcmeeting.utils.logger
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.tencent.trtc.TRTCCloudDef
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LiveActivity : LiveBaseActivity(), CancelAdapt {
    val vm: LiveViewModel by viewModels()
    private lateinit var live_vp2: ViewPager2
    /**
     * Wall-clock millis of the last sub-stream event handled in onSonOnUserSubStreamAvailable,
     * used for its 800 ms orientation check.
     */
    private var lastShareSub: Long = 0
    /**
     * Start and finish timestamps in epoch millis, copied from the meeting info in initCommonView
     * and formatted into the invite text by getTimePeriodDescription.
     */
    var meetingStart: Long = 0
    var meetingFinishTime: Long = 0

    private var mOrientationEventListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister at the end of onDestroy, so the @Subscribe
        // handlers below only fire while the activity is alive.
        EventBus.getDefault().register(this)
        AppManager.getSingle_instance().addActivity(this)
        live_vp2 = findViewById(R.id.live_vp2)
    }


    /**
     * Decodes the bytes to a string, parses it as an RtcCommandResp and passes each entry of its
     * data list to executeBroadCastCommand, together with the response's senderId. A null or empty
     * user id, null bytes, an unparsable body or an empty list make it return without effect, and
     * any exception is printed and swallowed.
     */
    private fun parseNormalCmd(userId: String?, cmdID: Int, message: ByteArray?) {
        try {
            if (userId.isNullOrEmpty() || message == null) {
                return
            }

            val body = message.fromByteArray()
            val rtcResp = GsonUtil.getGson().fromJson<RtcCommandResp>(body, RtcCommandResp::class.java)
                ?: return

            rtcResp.userId
            val fromId = rtcResp.senderId
            val list = rtcResp.data

            if (list.isNullOrEmpty()) {
                return
            }

            for (it in list) {
                executeBroadCastCommand(fromId, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses a JoinerEntity from the bytes and adds or updates the member keyed by the transport
     * userId, not by any id inside the body. Bad input is dropped the same way as in
     * parseNormalCmd.
     */
    private fun parseUserBody(userId: String?, message: ByteArray?) {
        try {
            if (userId.isNullOrEmpty() || message == null) {
                return
            }

            val body = message.fromByteArray()
            val param = GsonUtil.getGson().fromJson<JoinerEntity>(body, JoinerEntity::class.java)
                ?: return

            addOtherMember(userId, param.userName, param.headImg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun checkRoomPermission() {
        fetchRoomPermission()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_room
    }

    override fun initCommonView() {
        super.initCommonView()

        // The view model publishes already formatted strings, which are written straight into the
        // timer and leave-button labels.
        vm.meetingStartTime.observe(this, Observer { time!!.text = it })

        vm.meetingFinishTime.observe(this, Observer { leaveButtonTv!!.text = it })

        vm.queryUserInfoLiveData.observe(this, Observer {
            fillUserInfo(it)
        })

        vm.startMeeting()

        // 其他设备占麦
        vm.otherDeviceHoldMic.observe(this, Observer {
            if (it) {
                voiceOpened = 0
                tempResetAudio(false)
                videoOpened = 0
                tempResetVideo(false)
                RtcManager.muteAllMembers(this, true)


            } else {
                if (localUserBean.audioStart) {
                    voiceOpened = 1
                    resetAudio(true)
                }

                if (localUserBean.videoStart) {
                    videoOpened = 1
                    resetVideo(true)
                }

                RtcManager.muteAllMembers(this, false)
            }
        })

        vm.startListenCall(this)

        //同步自己的用户信息
        sendSelfStatus()

        // Host data is handed to vm before isHost() is asked, because that check depends on both
        // the host id and the local id set here. Only non-hosts then fetch room permissions.
        vm.fetchMeetingInfo(mRoomId!!) { meetingInfo ->
            hostUserId = meetingInfo.hostUserId
            hostName = meetingInfo.hostName
            topic = meetingInfo.topic!!
            meetingStart = meetingInfo.createTime
            meetingPwd = meetingInfo.password
            meetingFinishTime = meetingInfo.finishTime
            vm.finishTime = meetingFinishTime
            vm.setHostId(hostUserId)
            vm.setLocalUserId(mLocalUserId)

            if (vm.isHost()) {
                return@fetchMeetingInfo
            } else {
                checkRoomPermission()
            }
        }

        val startSubStreamView = findViewById<TextView>(R.id.start_sub_stream)
        // Starts sharing this device's screen on the sub stream with fixed encoder settings. If
        // mRtcEngine is null the click does nothing.
        startSubStreamView.setOnClickListener {
            val param = TRTCCloudDef.TRTCVideoEncParam()
            param.videoResolution = 112
            param.videoResolutionMode = 1
            param.videoFps = 10
            param.enableAdjustRes = false
            param.videoBitrate = 1200

            mRtcEngine?.startScreenCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, param, TRTCCloudDef.TRTCScreenShareParams())
        }
    }

    /**
     * Looks up the member whose id matches the reply, fills in name and avatar, then calls
     * addOtherMember. Because the member already exists and the name is set, that call only
     * refreshes its adapter item.
     */
    private fun fillUserInfo(it: RtcUserInfoResp) {
        if (roomMemberBeansList.isNullOrEmpty()) {
            return
        }

        val user = roomMemberBeansList.find { member -> member.userId == it.userId }
        if (user != null) {
            user.name = it.name
            user.avatar = it.headimg
            addOtherMember(user.userId, user.name, user.avatar)
        }
    }

    /**
     * Runs only after dealOnPause has set mOnPauseCalled. It reopens video when localUserBean says
     * it was started, broadcasts the new status, reapplies audio from voiceOpened, and then clears
     * the flag so the next resume without a pause does nothing.
     */
    override fun dealOnResume() {
        if (mOnPauseCalled) {
            if (localUserBean.videoStart) {
                videoOpened = 1
                tempResetVideo(true)
                sendSelfStatus()
            }

            resetAudio(voiceOpened == 1)
            mOnPauseCalled = false
        }
    }

    /**
     * Turns the camera off while paused but keeps localUserBean.videoStart unchanged, which is
     * what lets dealOnResume turn it back on.
     */
    override fun dealOnPause() {
        if (localUserBean.videoStart) {
            tempResetVideo(false)
            videoOpened = 0
            sendSelfStatus()
        }
        mOnPauseCalled = true
    }

    override fun sendSocketCommand(commands: List<Command>) {
        super.sendSocketCommand(commands)
        // Besides the base class delivery, the same commands are relayed through the view model
        // for this room under the local user id.
        vm.sendRtcMsg(mRoomId!!, localUserBean.userId, commands)
    }

    fun executeBroadCastCommand(senderId: String?, command: Command) {
        // Ids without a case, including 1003 and 1006, are ignored. Cases 1008 and 1009
        // dereference senderId, so a command without a sender throws, and parseNormalCmd's catch
        // absorbs it.
        when (command.id) {
            //全体静音
            1001 -> {
                showToast("主持人已开启全体静音, 您的麦克风已关闭")
                commandGlobalMute(true)
            }

            //解散会议
            1002 -> {
                showDisMissRoomDialog()
            }

            1003 -> {

            }

            //是否允许成员拉人
            1004 -> {
                allowInviteMemeber = command.value == 1
            }

            //是否允许成员打开视频
            1005 -> {
                allowOpenVideo = command.value == 1
                // Only a value of 0 forces local video off; a value of 1 just grants permission
                // and leaves the camera as it is.
                runOnUiThread {
                    // 不允许打开视频
                    if (command.value == 0) {
                        showToast("主持人已关闭参会人摄像头权限，您的摄像头已关闭")
                        videoOpened = command.value
                        resetVideo(false)
                    }
                }
            }

            1006 -> {
            }

            //是否允许成员发起解除禁言
            1007 -> {
                allowRelieveAudio = command.value == 1
            }

            //更新某个成员的视频状态
            1008 -> {
                updateMemberVideoItem(senderId!!, command.value == 1)
            }

            //更新某个成员的发言状态
            1009 -> {
                updateMemberAudioItem(senderId!!, command.value == 1)
            }

        }
    }

    override fun commandGlobalMute(isMute: Boolean) {
        // voiceOpened is cleared at once on the calling thread, while the audio reset itself is
        // posted to the UI thread.
        voiceOpened = 0
        runOnUiThread {
            resetAudio(false)
        }
    }

    override fun onHangupClicked(view: View?) {
        super.onHangupClicked(view)
    }

    override fun showMeetingInfoDialog() {
        // Meeting info is fetched again on each call. The start timing shown is the view model's
        // current label value, which is assumed to be already set.
        vm.fetchMeetingInfo(mRoomId!!) {
            RtcDialogHelper.showMeetingInfoDialog(
                context = this,
                roomId = it.meetingId,
                topic = it.topic!!,
                sender = it.hostName,
                pwd = it.password,
                myName = UserHolder.getCurrentUser()?.name ?: "",
                startTiming = vm.meetingStartTime.value!!
            )
        }
    }

    /**
     * 获取房间权限
     */
    private fun fetchRoomPermission() {
        // Each field is compared to fixed 0 or 1 values. For example, a reply with video 0 forces
        // local video off, marks the local tile as camera-off and leaves allowOpenVideo false; a
        // reply with inviter 1 lets members invite others.
        vm.getRoomPermission(this, mRoomId!!) {
            //是否允许成员解除禁言
            if (it.sound == 1) {
                voiceOpened = 0
                resetAudio(false)
            }
            allowRelieveAudio = it.sound == 1


            if (it.video == 0) {
                resetVideo(false)
            }

            allowOpenVideo = it.video == 1

            if (it.video == 0) {
                videoOpened = 0
                resetVideo(false)
                updateMemberVideoItem(mLocalUserId!!, false)
            }

            allowRelieveAudio = it.mute == 1
            allowInviteMemeber = it.inviter == 1
        }
    }

    override fun startJoin() {
        addOtherMember(mLocalUserId, localUserBean.name, localUserBean.avatar)
    }

    /**
     * Scans the given list from the end and removes the first entry that matches, along with its
     * cached surface, but only when roomMemberBeansList contains the user. The pager is rebuilt
     * afterwards unless someone in the list is sharing a sub stream or showing a big screen, since
     * those layouts are not rebuilt here.
     */
    protected fun removeMemberAndRefresh(list: ArrayList<BeanRoomMember>, userId: String?) {
        //判断用户是否已经在房间

        val hasContain = RtcUtils.checkExistUser(roomMemberBeansList, userId!!)

        if (hasContain) {

            for (i in list.size - 1 downTo 0) {

                if (list[i].userId == userId) {
                    list.removeAt(i)
                    RtcManager.removeSurfaceCache(userId)
                    break
                }

            }
        }

        if (RtcUtils.hasSubStreaming(list)) { //有共享屏幕或大屏则不用刷新了
            return
        }

        if (RtcUtils.hasBigScreen(list)) {
            return
        }

        refreshMembersViewPager2(list, true)
    }

    override fun removeRemoteUser(userId: String?) {
        logger("removeRemoteUser userId:$userId")

        // The video view is removed before the member entry, so no tile is left pointing at a
        // member that is gone.
        removeRtcVideo(userId!!, false)

        removeMemberAndRefresh(roomMemberBeansList, userId)
    }

    /**
     * Sets isHost on every member whose id equals hostUserId and clears it on all the others. An
     * empty or null host id leaves the existing flags untouched.
     */
    override fun addHostTarget() {
        if (hostUserId.isNullOrEmpty()) {
            return
        } else {

            for (member: BeanRoomMember in roomMemberBeansList) {
                if (hostUserId == member.userId) {
                    member.isHost = true
                } else {
                    member.isHost = false
                }
            }
        }
    }

    override fun onSonOnRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {

        try {
            // Null bytes are logged as an empty body. Any logging failure is swallowed so that
            // dispatch below still runs.
            val body = if (message == null) "" else message.fromByteArray()
            var log = "收到 onSonOnRecvCustomCmdMsg.... "
            log += userId
            log += ", "
            log += cmdID
            log += ", "
            log += seq
            log += ", "
            log += body
            log += "}"

            logger(log)

        } catch (e: Exception) {

        }


        // cmdIDs other than 6, 7 and 8 are ignored.
        when (cmdID) {
            6 -> {
                parseNormalCmd(userId = userId, cmdID = cmdID, message = message)
            }
            7 -> {
                parseUserBody(userId = userId, message = message)
            }
            8 -> { //发送自己的用户信息、视频音频信息等。
                sendSelfUserInfo()
                sendSelfStatus()
            }

        }
    }

    override fun requestUserInfo(userId: String) {
        vm.queryUserInfo(userId)
    }

    /**
     * A new id is appended: the local user is added as the shared localUserBean instance marked
     * isSelf, and anyone else as a fresh BeanRoomMember. The whole pager is then refreshed on the
     * UI thread unless a sub stream is active. For an id already present, a non-empty userName
     * updates that member's avatar and name and refreshes only that item; an empty name changes
     * nothing.
     */
    override fun addOtherMember(userId: String?, userName: String?, avatar: String?) {
        val ids = roomMemberBeansList.map {
            it.userId
        }

        if (!ids.contains(userId)) { //不在房间
            logger("$userId $userName , $avatar, 不在房间内")

            if (localUserBean.userId == userId) {
                localUserBean.isSelf = true
                roomMemberBeansList.add(localUserBean)
            } else {
                val other = BeanRoomMember(mRoomId, userId, userName, avatar, true)
                roomMemberBeansList.add(other)
            }

            if (!RtcUtils.hasSubStreaming(roomMemberBeansList)) {
                runOnUiThread { //在UI线程刷新
                    refreshMembersViewPager2(roomMemberBeansList, false)
                }
            }

        } else {
            logger("$userId 在房间内")

            if (!userName.isNullOrEmpty()) {
                logger("$userName 不是空的")

                roomMemberBeansList.find { it.userId == userId }.apply {
                    this?.avatar = avatar
                    this?.name = userName
                }

                roomMemberBeansList.find { it.userId == userId && !it.name.isNullOrEmpty() }?.let {
                    singleRefreshAdapter(it, false)
                }
            }
        }
    }

    override fun onSonOnUserSubStreamAvailable(userId: String, available: Boolean) {
        logger("onUserSubStreamAvailable ... roomId = $mRoomId, userId = $userId, available = $available")

        // Work is posted to the UI thread and then delayed by 1200 ms before it touches the member
        // list or the engine.
        runOnUiThread {
            live_vp2.postDelayed(
                {
                    // 开启或停止共享屏幕
                    if (available)
                        showToast("共享屏幕已开启")

                    val user = roomMemberBeansList.find { it.userId == userId }

                    if (user == null) {
                        logger("共享屏幕用户不存在")
                        return@postDelayed
                    }

                    user.isAux = available

                    // Turning sharing on stops every remote view and empties the surface cache, so
                    // only the sharer's sub stream is rendered, in fit mode. Turning it off stops
                    // only that user's sub view and drops its cached surface.
                    if (available) {
                        val engine = RtcManager.getEngine(applicationContext)
                        engine?.stopAllRemoteView()
                        RtcManager.cacheSurfaceViewHashMap.clear()

                        val surfaceView =
                            RtcManager.getTrtcSurfaceView(this, user)
                        engine?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, surfaceView)
                        val param = TRTCCloudDef.TRTCRenderParams()
                        param.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
                        engine?.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, param)
                    } else {
                        val engine = RtcManager.getEngine(applicationContext)
                        engine?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)
                        RtcManager.removeSurfaceCache(userId)
                    }

                    showBigSurface(userId, available)

                    // After the last share ends in landscape, orientation is switched unless the
                    // previous sub-stream event was under 800 ms earlier. For example, a stop
                    // handled 500 ms after a start only updates lastShareSub, while one handled
                    // 2000 ms later calls switchScreenOrientation(true).
                    if (!available) {
                        if (!RtcUtils.hasSubStreaming(roomMemberBeansList) && !RtcManager.currentScreenIsProtrait) { //关闭了共享屏幕
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - lastShareSub < 800) {
                                lastShareSub = System.currentTimeMillis()
                            } else {
                                switchScreenOrientation(true)
                            }
                        }
                        changeOrientation?.apply {
                            visibility = View.GONE
                        }

                    } else {

                        lastShareSub = System.currentTimeMillis()
                    }

                }, 1200
            )
        }
    }


    /**
     * EventBus handler that shows or hides a member's big surface according to the member's
     * showBig flag; a null event is ignored.
     */
    @Subscribe
    fun showClickBigSurface(member: BeanRoomMember?) {
        if (member != null) {
            showBigSurface(member.userId, member.showBig)

        }
    }


    @Subscribe
    fun ResetHiddenTabBar(f: ResetHiddenTabBar) {
        if (RtcManager.isShowTabBar) {
            appBarLayout?.visibility = View.GONE
            bottomLayout?.visibility = View.GONE

            RtcManager.isShowTabBar = false

        } else {
            appBarLayout?.visibility = View.VISIBLE
            bottomLayout?.visibility = View.VISIBLE

            RtcManager.isShowTabBar = true
        }

        EventBus.getDefault().post(ResetScreenOri(1))
    }

    override fun onSonOnCameraDidReady() {

    }

    override fun finish() {
        super.finish()
        // The orientation listener, if one was set, is disabled only after the base finish has
        // run.
        mOrientationEventListener?.disable()
    }

    override fun leaveRoom() {

        // The host first broadcasts command 1002 so that other members run showDisMissRoomDialog,
        // then asks the server to dismiss the room. Everyone else just leaves. In both cases
        // finish() waits for the view model callback.
        if (mLocalUserId == hostUserId) { //主持人离开 结束会议
            val cmd = mutableListOf<Command>(Command(1002, 1))
            sendSocketCommand(cmd)
            vm.disMissRoom(mRoomId!!) { finish() }

        } else { //退出会议
            vm.leave(mRoomId!!) {
                finish()
            }
        }
    }


    @Subscribe
    fun hasNewMeetingEnter(body: RtcHasNewMeeting) {
        if (body.meetingId == mRoomId) {
            return
        } else {
            var width = 0.6f
            var height = 0f

            // The dialog's width and height are passed as fractions: 0.6 and 0 in portrait, 0.3
            // and 0.45 in landscape.
            if (!RtcManager.currentScreenIsProtrait) {
                width = 0.3f
                height = 0.45f
            }

            RtcDialogHelper.showCommonDialogFragment(
                this, "提示", "您有会议正在进行，是否离开当前会议，进入新的会议", { dialog ->
                    EventBus.getDefault().post(RtcStartMeeting(body.meetingId))
                    finish()
                },
                width, height
            )
        }
    }

    override fun showShareDialog(qrcodeUrl: String?) {

        showShareDialog1(qrcodeUrl)
    }

    private fun showShareDialog1(qrcodeUrl: String?) {

        // Of the three actions, only the middle one does anything: it calls shareUrl and copies an
        // invite text to the clipboard. The first and third only show a toast.
        RtcDialogHelper.showShareDialog(this, {
            showToast("该功能暂未开放")
        }, {
            shareUrl()

            val sb = StringBuilder()
            sb.append("$hostName 邀请您参加担当会议")
            sb.append("\n")
            sb.append("会议主题: $topic")
            sb.append("\n")

            sb.append("会议时间: " + getTimePeriodDescription(meetingStart, meetingFinishTime))
            sb.append("\n")
            sb.append("\n")
            sb.append("担当会议：$mRoomId")
            sb.append("\n")


            if (!meetingPwd.isNullOrEmpty()) {
                sb.append("会议密码：$meetingPwd")
                sb.append("\n")
            }

            // A missing or empty password becomes an empty string, so the copied text ends with a
            // blank line rather than the word null.
            val pwd: CharSequence? = if (meetingPwd.isNullOrEmpty()) "" else meetingPwd
            val inviteText = "$hostName 邀请您参加担当会议\n会议主题: $topic\n会议时间: ${
                getTimePeriodDescription(
                    meetingStart,
                    meetingFinishTime
                )
            }\n担当会议：$mRoomId\n\n$pwd"
            RtcUtils.toCopy(this, inviteText) {
                showToast("链接已复制")
            }
        }, {
            showToast("该功能暂未开放")
        })
    }


    override fun onDestroy() {

        // Dismissing the meeting dialog may throw if it is already gone, so failures are ignored
        // and the rest of the teardown always runs.
        try {
            RtcDialogHelper.getMeetingDialog()?.dismiss()
        } catch (e: Exception) {

        }

        super.onDestroy()
        AppManager.getSingle_instance().removeActivity(this)
        vm.destroy()
        EventBus.getDefault().unregister(this)
    }


    companion object {
        /**
         * Passes the room, the user and the initial audio, video and speaker flags as intent
         * extras, and starts the activity for a result with request code 4098.
         */
        fun start(
            context: Activity,
            roomId: String,
            userName: String,
            avatar: String,
            userId: String,
            signature: String,
            voiceOpened: Int,
            videoOpened: Int,
            speakerOpened: Int
        ) {
            val intent = Intent(context, LiveActivity::class.java)
                .putExtra("room_id", roomId)
                .putExtra("user_id", userId)
                .putExtra("user_name", userName)
                .putExtra("user_avatar", avatar)
                .putExtra("rtc_signature", signature)
                .putExtra("VOICE_OPENED", voiceOpened)
                .putExtra("VIDEO_OPENED", videoOpened)
                .putExtra("SPEAKER_OPENED", speakerOpened)
            context.startActivityForResult(intent, 4098)
        }

        /**
         * Both formatters are pinned to GMT+08:00, so the output does not depend on the device
         * time zone. The end date is repeated only when the dates differ. For example, 0 and
         * 3600000 give "01-01 08:00 - 09:00", while 0 and 57600000 give "01-01 08:00 - 01-02
         * 00:00", each followed by the fixed zone suffix.
         */
        fun getTimePeriodDescription(startTimeStamp: Long, endTimeStamp: Long): String {
            val hh_mm = SimpleDateFormat("HH:mm")
            hh_mm.timeZone = TimeZone.getTimeZone("GMT+08:00")
            val startTime = hh_mm.format(Date(startTimeStamp))
            val endTime = hh_mm.format(Date(endTimeStamp))

            val mmdd = SimpleDateFormat("MM-dd")
            mmdd.timeZone = TimeZone.getTimeZone("GMT+08:00")
            val startDate = mmdd.format(Date(startTimeStamp))
            val endDate = mmdd.format(Date(endTimeStamp))

            return if (startDate != endDate) {
                "$startDate $startTime - $endDate $endTime (GMT+08:00) 中国标准时间 - 北京"
            } else {
                "$startDate $startTime - $endTime (GMT+08:00) 中国标准时间 - 北京"
            }
        }
    }


}
