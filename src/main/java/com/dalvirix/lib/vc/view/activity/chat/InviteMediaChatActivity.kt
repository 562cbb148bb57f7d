/*
 * Runs the incoming-call page around one MediaCallModel. initLogic registers three result
 * observers, requests the call detail and starts a one-second ring countdown, and showDetail fills
 * the page and starts the ringtone once that detail arrives. Answering first asks for permissions,
 * then calls either changeCallType, whose success leads on to joinCall, or joinCall directly.
 * joinCallResult then reaches enterCall, which opens the call screen and closes this page. The
 * fields detail and answerAsVoice carry what showDetail and answer learned into enterCall.
 * onDestroy calls stopRinging, so the countdown and the sound end however the page closes.
 */
package com.dalvirix.lib.vc.view.activity.chat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.adapter.InviteJoinPersonAdapter
import com.dalvirix.lib.vc.databinding.ActivityInviteMediaChatBinding
import com.dalvirix.lib.vc.models.MediaCallModel
import com.dalvirix.lib.vc.service.CallDetail
import com.dalvirix.lib.vc.service.ConfJoinResult
import com.dalvirix.lib.vc.view.activity.EnterConferenceEntity
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.SoundPoolUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 来电页面: an incoming one-to-one or group voice/video call. Rings for 30 seconds; answering
 * joins the call and opens the call screen, refusing a one-to-one call tells the caller over IM
 * (type 14), and a call the caller ended or gave up on (type 12 or 13) closes the page.
 */
@Route(path = "/vc/InviteMediaChatActivity")
class InviteMediaChatActivity : MyUseBindingActivity<ActivityInviteMediaChatBinding>() {

    companion object {
        /**
         * ringTick takes one off ringLeft per tick, and the first tick comes a second after
         * initLogic, so an unanswered page closes itself after about thirty seconds.
         */
        private const val RING_SECONDS = 30

        /** Opens the page for a one-to-one call still ringing, e.g. when the app comes back. */
        fun open(activity: Activity, meetingId: String, sendName: String) {
            // Only meetingId and targetName are passed, so isGroup stays false and showDetail
            // fills targetId from the call's creator.
            ARouter.getInstance().build("/vc/InviteMediaChatActivity")
                .withString("meetingId", meetingId)
                .withString("targetName", sendName)
                .navigation(activity)
        }
    }

    /** the caller */
    var targetName = ""
    /**
     * Route extras fill these fields. A blank targetId is replaced in showDetail by the call's
     * creator, and refuse sends no message while it is still blank.
     */
    var targetId = ""
    var meetingId = ""
    var isGroup = false
    var groupId = ""
    var groupName = ""
    var groupLogo = ""

    private lateinit var model: MediaCallModel
    private lateinit var adapter: InviteJoinPersonAdapter
    /**
     * The list is shared with the adapter; showDetail rebuilds it and hands it over again through
     * setSourceList.
     */
    private val members = ArrayList<UserInfo>()
    /**
     * Null until the detail request succeeds. While it is null, answer does nothing and enterCall
     * returns without opening the call.
     */
    private var detail: CallDetail? = null
    /** answered as a voice call although the call is a video one */
    private var answerAsVoice = false
    private var sound: SoundPoolUtils? = null
    /**
     * Bound to the main looper, so ringTick can toast and finish directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var ringLeft = RING_SECONDS
    /**
     * Reposts itself every second until ringLeft reaches zero; from 30, the thirtieth tick
     * finishes the page. stopRinging removes it from the handler.
     */
    private val ringTick = object : Runnable {
        override fun run() {
            if (--ringLeft <= 0) {
                toastShort("未接听自动挂断")
                finish()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun getContentViewResId(): Int = R.layout.activity_invite_media_chat

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityInviteMediaChatBinding =
        ActivityInviteMediaChatBinding.inflate(layoutInflater)

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = false

    override fun initImmersion() {
    }

    override fun initView() {
        binding.inviteUserName.text = targetName
        // Five columns, so the at most ten cells built in showDetail fill two rows.
        binding.joinRv.layoutManager = GridLayoutManager(this, 5)
        adapter = InviteJoinPersonAdapter(this, members)
        binding.joinRv.adapter = adapter
        // The activity is the listener for all four views; onNoDoubleClick tells them apart by id.
        binding.refuseLayout.setOnClickListener(this)
        binding.answerLayout.setOnClickListener(this)
        binding.changeAudioLayout.setOnClickListener(this)
        binding.fold.setOnClickListener(this)
    }

    override fun initLogic() {
        super.initLogic()
        model = getModel(MediaCallModel::class.java)
        // A failed or errored detail request closes the page, since nothing can be answered
        // without a detail.
        model.getCallDetailResult.observe(this) { result ->
            RequestHelper.onResponse(result, { showDetail(it) }, { _, msg ->
                toastShort(msg)
                finish()
            }, {
                toastShort(it)
                finish()
            })
        }
        // A failed switch to voice only shows a toast and leaves the page open; answer has already
        // stopped the ringing by then.
        model.changeCallTypeResult.observe(this) { result ->
            RequestHelper.onResponse(result, { joinCall() }, { _, msg -> toastShort(msg) }, { toastShort(it) })
        }
        model.joinCallResult.observe(this) { result ->
            RequestHelper.onResponse(result, { enterCall(it) }, { _, msg ->
                toastShort(msg)
                finish()
            }, {
                toastShort(it)
                finish()
            })
        }
        // With no meeting id there is nothing to fetch, and returning here also skips the ring
        // countdown.
        if (meetingId.isBlank()) {
            finish()
            return
        }
        model.getCallDetail(bindToLifecycle(), meetingId)
        // First countdown tick in one second; it runs even before the detail arrives.
        handler.postDelayed(ringTick, 1000)
    }

    private fun showDetail(callDetail: CallDetail) {
        // status 2: the call ended before this page could show it
        if (callDetail.status == "2") {
            toastShort("通话已结束")
            finish()
            return
        }
        detail = callDetail
        // open passes no targetId, so the caller defaults to the call's creator.
        if (targetId.isBlank()) targetId = callDetail.createUserId
        // Name and avatar are taken only when the caller is among the members; otherwise the label
        // keeps the name from the route.
        callDetail.meetingMember.firstOrNull { it.userId == targetId }?.let { caller ->
            if (targetName.isBlank()) targetName = caller.name
            binding.inviteUserName.text = targetName
            if (caller.avatar.isNotBlank()) {
                ImageLoaderUtils.loadImage(this, binding.inviteUserIcon, caller.avatar)
            }
        }
        // Type "2" is a video call; any other type is shown as a voice call.
        val callName = if (callDetail.type == "2") "视频" else "语音"
        binding.conversationTypeText.text =
            if (isGroup) "邀请您加入${groupName}的${callName}通话" else "邀请您进行${callName}通话"
        // The option to answer by voice exists only for video calls.
        binding.changeAudioLayout.visibility = if (callDetail.type == "2") View.VISIBLE else View.GONE
        if (isGroup) {
            binding.joinNumText.text = "通话成员(${callDetail.meetingMember.size}人)"
            // at most ten cells: nine members and a "more" cell
            val shown = if (callDetail.meetingMember.size <= 10) callDetail.meetingMember else callDetail.meetingMember.take(9)
            members.clear()
            shown.forEach { members.add(UserInfo(it.userId, it.avatar, it.name)) }
            // An empty user becomes the tenth cell. For example, 15 members show nine people plus
            // this cell, while exactly 10 show all ten.
            if (callDetail.meetingMember.size > 10) members.add(UserInfo("", "", ""))
            adapter.setSourceList(members)
        } else {
            binding.joinNumText.visibility = View.GONE
            binding.joinRv.visibility = View.GONE
        }
        // The ringtone starts only after a valid detail, so a page closed on status 2 or on a
        // failed request never plays it.
        sound = SoundPoolUtils.getInstance(this)
        sound?.startVideoAndVibrator(com.norrarix.library.im.R.raw.wx_vc_come, 1500, -1)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            // answerLayout answers in the call's own type; changeAudioLayout answers a video call
            // as voice.
            R.id.answerLayout -> answer(false)
            R.id.changeAudioLayout -> answer(true)
            R.id.refuseLayout -> refuse()
            // Fold closes the page without refusing, so no message goes to the caller.
            R.id.fold -> {
                stopRinging()
                finish()
            }
        }
    }

    private fun answer(asVoice: Boolean) {
        // Ignored until the detail arrives, because both the permissions and the join depend on
        // its type.
        if (detail == null) return
        answerAsVoice = asVoice
        // Answering by voice, or a type "1" call, asks only for the microphone; a video answer
        // also asks for the camera.
        val perms = if (asVoice || detail?.type == "1") {
            arrayOf(android.Manifest.permission.RECORD_AUDIO)
        } else {
            arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        }
        // Ringing stops only once permissions are granted. On denial the page keeps ringing, and
        // the user can try again.
        PermissionUtils.requestPermissionActivity(this, perms, "通话需要相关权限", {
            stopRinging()
            // a one-to-one video call answered by voice becomes a voice call for both sides
            if (asVoice && !isGroup) {
                // The changeCallTypeResult observer calls joinCall once this succeeds.
                model.changeCallType(meetingId, 1)
            } else {
                joinCall()
            }
        }, {
            toastShort("用户没有允许需要的权限，使用可能会受到限制！")
        })
    }

    private fun joinCall() {
        model.joinCall(bindToLifecycle(), meetingId, userId)
    }

    private fun enterCall(joinResult: ConfJoinResult) {
        val callDetail = detail ?: return
        // Voice when the user chose voice or when the call itself is type "1".
        val voice = answerAsVoice || callDetail.type == "1"
        // For example, a one-to-one video call answered through changeAudioLayout gives voice true
        // and mode 11, and a group video call answered normally gives 14.
        val startMode = if (isGroup) {
            if (voice) 13 else 14
        } else {
            if (voice) 11 else 12
        }
        VideoConferenceActivity.enterConference(
            this,
            EnterConferenceEntity(
                createUserId = callDetail.createUserId,
                companyId = if (isGroup) groupId else "",
                appId = joinResult.appid,
                roomId = callDetail.roomId,
                userSig = joinResult.sig ?: "",
                meetingId = meetingId,
                startMode = startMode,
                extras = targetId,
                groupName = groupName,
                groupLogo = groupLogo
            ),
            if (isGroup) GroupCallActivity::class.java else SingleCallActivity::class.java
        )
        // Closed once the call screen is started, so back from the call does not return to the
        // ringing page.
        finish()
    }

    /** A one-to-one call is refused with a type 14 message to the caller; a group call is only left. */
    private fun refuse() {
        stopRinging()
        // Group calls, and calls whose caller is unknown, just close; no refusal is sent.
        if (isGroup || targetId.isBlank()) {
            finish()
            return
        }
        // The refusal's call type follows the call: 2 for video, 1 otherwise.
        val type = if (detail?.type == "2") 2 else 1
        val logo = UserHolder.getUserLogo(targetId)
        // Both the success and the failure callback of the send close the page.
        val send = { sessionId: String ->
            AudioVideoSendUtil.audioVideoImMsgSend(
                this, userId, targetId, sessionId, "拒接", meetingId, type, 14,
                targetName, logo, { finish() }, { finish() }
            )
        }
        // When there is no local session for the caller, one is fetched first; the page stays open
        // until the send finishes.
        val sessionId = UserHolder.getSessionIdByChatId(targetId)
        if (sessionId.isBlank()) {
            ImNetUtil.getImSessionId(bindToLifecycle(), targetId) { send(it) }
        } else {
            send(sessionId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallMessage(event: EventBusEvent<Message?>) {
        // Only audio/video IM events count, and only those for this meeting's id can close the
        // page.
        if (event.code != "tcp_receive_audio_video_msg") return
        val message = event.data ?: return
        // 12 ended, 13 the caller gave up
        if (message.meetingId == meetingId && (message.msgType == 12 || message.msgType == 13)) {
            stopRinging()
            toastShort("对方已取消")
            finish()
        }
    }

    private fun stopRinging() {
        // sound is still null before showDetail runs, so stopRinging also works before the
        // ringtone starts.
        handler.removeCallbacks(ringTick)
        sound?.release()
    }

    override fun onBackPressed() {
        // back only hides the page, as the fold button does; the call keeps ringing for the caller
        stopRinging()
        super.onBackPressed()
    }

    override fun onDestroy() {
        stopRinging()
        // Also drops anything else posted to this handler, while stopRinging removes only
        // ringTick.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
