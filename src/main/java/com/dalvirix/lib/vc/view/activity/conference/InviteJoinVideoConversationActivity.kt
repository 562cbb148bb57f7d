package com.dalvirix.lib.vc.view.activity.conference

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.adapter.InviteJoinPersonAdapter
import com.dalvirix.lib.vc.models.ConferenceListModel
import com.dalvirix.lib.vc.service.CheckMeetingResult
import com.dalvirix.lib.vc.view.activity.BaseVCActivity
import com.dalvirix.lib.vc.view.activity.EnterConferenceEntity
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.lib.vc.viewModles.VideoConversationDetailViewModel
import com.gyf.immersionbar.ImmersionBar
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.SoundPoolUtils
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import me.jessyan.autosize.utils.ScreenUtils
import java.lang.ref.WeakReference

@Route(path = "/vc/InviteJoinVideoConversationActivity")
class InviteJoinVideoConversationActivity : BaseVCActivity() {

    private lateinit var viewModel: VideoConversationDetailViewModel
    private lateinit var conferenceModel: ConferenceListModel
    private lateinit var joinNumText: TextView
    private lateinit var fold: ImageView
    private lateinit var inviteUserIcon: ImageView
    private lateinit var adapter: InviteJoinPersonAdapter
    private lateinit var answerLayout: ConstraintLayout
    private lateinit var refuseLayout: ConstraintLayout
    private lateinit var changeAudioLayout: ConstraintLayout
    private lateinit var conversationTypeText: TextView
    private lateinit var inviteUserName: TextView
    private lateinit var joinRv: RecyclerView
    private lateinit var runnable: Runnable
    var handler: MyStaticHandler? = null
    private val inviteJoinList = ArrayList<UserInfo>()
    var vcId = ""
    private var invitePersonName = ""
    private var invitePersonIcon = ""
    var inviteMode = 0
    private var instance: SoundPoolUtils? = null
    var conferenceDetail: ConversationDetailBean? = null
    private var endTime = 30 //30秒模拟可接听的剩余时长

    override fun getContentViewResId(): Int = R.layout.activity_invire_join_video_conversation

    override fun openArouterReceive(): Boolean = true

    override fun initImmersion() {
        mActivity = this
        ImmersionBar.with(this).statusBarColor(com.norrarix.ddbeslibrary.R.color.black).init()
        // This screen draws its own header, so the shared toolbar is hidden.
        commonToolBarId!!.visibility = View.GONE
        intent?.run {
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("vcId"))) {
                vcId = getStringExtra("vcId")!!
                // Marks this meeting as the pending invite. The key is cleared on refuse, answer
                // and onDestroy.
                MMKVUtil.saveString("current_invite_meeting_id", vcId)
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("invitePersonName"))) {
                invitePersonName = getStringExtra("invitePersonName")!!
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("invitePersonIcon"))) {
                invitePersonIcon = getStringExtra("invitePersonIcon")!!
            }
            // Defaults to 2 when the extra is absent. Mode 3 takes the header name and icon from
            // the intent instead of the member list.
            inviteMode = getIntExtra("inviteMode", 2)
        }
    }

    override fun initView() {
        joinNumText = findViewById(R.id.joinNumText)
        fold = findViewById(R.id.fold)
        inviteUserIcon = findViewById(R.id.inviteUserIcon)
        answerLayout = findViewById(R.id.answerLayout)
        refuseLayout = findViewById(R.id.refuseLayout)
        changeAudioLayout = findViewById(R.id.changeAudioLayout)
        conversationTypeText = findViewById(R.id.conversationTypeText)
        inviteUserName = findViewById(R.id.inviteUserName)
        joinRv = findViewById(R.id.joinRv)
        val skipMargin = DeviceUtil.dip2px(mContext, 60F) * 2
        val itemMargin = DeviceUtil.dip2px(mContext, 40F) * 5
        // Leftover width per grid gap: screen width minus two 60dp side margins and five 40dp
        // items, split 20 ways. At 1080px wide and density 3 this is (1080 - 360 - 600) / 20 =
        // 6px.
        val deviceValue = (ScreenUtils.getScreenSize(mContext)[0] - skipMargin - itemMargin) / 20
        joinRv.layoutManager = GridLayoutManager(mContext, 5)
        joinRv.addItemDecoration(SpaceItemDecoration(deviceValue, 5))
        adapter = InviteJoinPersonAdapter(mContext!!, inviteJoinList)
        joinRv.adapter = adapter
    }

    private fun updateView(type: String, name: String, icon: String) {
        inviteUserName.text = name
        ImageLoaderUtils.loadImage(mContext!!, inviteUserIcon, icon)
        if (type == "1") {
            conversationTypeText.text = "邀请您参加语音会议"
        } else {
            conversationTypeText.text = "邀请你您参加视频会议"
            changeAudioLayout.visibility = View.VISIBLE
            changeAudioLayout.setOnClickListener(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        // Answer countdown: each tick lowers endTime by one and reposts itself one second later.
        // When it reaches 0, about 30 seconds after initLogic, message 1 auto-hangs-up and
        // finishes.
        runnable = Runnable {
            --endTime
            if (endTime == 0) {
                val message = Message()
                message.what = 1
                handler?.sendMessage(message)
            } else {
                handler?.postDelayed(runnable, 1000)
            }
        }
        // Must be assigned before the first post, because the runnable only reaches the handler
        // through this nullable field.
        handler = MyStaticHandler(WeakReference(this))
        handler!!.postDelayed(runnable, 1000)
        viewModel = getModel(VideoConversationDetailViewModel::class.java)
        conferenceModel = getModel(ConferenceListModel::class.java)
        getObservable()
        getData()
        instance = SoundPoolUtils.getInstance(mContext!!)
    }

    private fun getData() {
        // Non-cancelable loading dialog. Both the success and error observers dismiss it, and an
        // error closes the screen.
        getLoadingDialog("", false)
        viewModel.getVideoConversationDetail(bindToLifecycle(), getAccessToken()!!, vcId)
    }

    private fun getObservable() {
        viewModel.getVideoConversationDetailSuccessObservable.observe(
            this,
            { detailResult ->
                dismissDialog()
                parseData(detailResult!!)
            })

        viewModel.getVideoConversationDetailErrorObservable.observe(
            this,
            { errorMsg ->
                dismissDialog()
                toastShort(errorMsg!!)
                // Without detail data there is nothing to answer, so the screen closes after the
                // toast.
                finish()
            })

        conferenceModel.confUserJoinResult.observe(this, { joinResult ->
            dismissDialog()
            RequestHelper.onResponse(joinResult!!, { data ->
                if (data.appid > 0 && StringUtils.isNotBlankAndEmpty(data.sig)) {
                    conferenceDetail?.run {
                        VideoConferenceActivity.enterConference(
                            this@InviteJoinVideoConversationActivity,
                            EnterConferenceEntity(
                                createUserId,
                                companyId,
                                "",
                                data.appid,
                                roomId,
                                data.sig!!,
                                vcId,
                                code ?: "",
                                inviteMode
                            )
                        )
                    }
                }
            }, { code: Int, msg: String ->
                if (msg == "会议已结束或取消") {
                    toastShort(msg)
                    handler?.postDelayed({
                        handler?.sendEmptyMessage(2)
                    }, 300)
                } else {
                    toastShort("进入会议失败")
                }
            }, {
                toastShort("进入会议失败")
            })
        })

        conferenceModel.getUserMeetingResult.observe(this, { userMeetingResult ->
            dismissDialog()
            RequestHelper.onResponse(userMeetingResult!!, { data ->
                joinConversationDealEvent(data)
            }, { _, _ -> toastShort("进入会议失败") },
                { toastShort("进入会议失败") })
        })

        conferenceModel.confUserOutResult.observe(this, { leaveResult ->
            RequestHelper.onResponse(leaveResult!!, {
                toastShort("退出成功！")
                // Leaving the other meeting leads straight into the permission check and the join
                // for vcId.
                checkPermission()
            }, { _, _ ->
                toastShort("退出失败!")
            }) { toastShort("退出失败!") }
        })
    }

    fun joinConversationDealEvent(success: CheckMeetingResult) {
        if (StringUtils.isNotBlankAndEmpty(success.meetingId)) {
            val meetingId = success.meetingId!!
            // Already registered in this same meeting, so the join goes ahead without a dialog.
            if (meetingId == vcId) {
                checkPermission()
            } else {
                val holder = object : DialogHolder(
                    this@InviteJoinVideoConversationActivity,
                    R.layout.dialog_is_join_new_vc,
                    Gravity.CENTER
                ) {
                    override fun bindView(dialogView: View) {
                        // A userId different from the current user means another meeting can be
                        // left first. The confirm button then calls confUserOut, and its success
                        // handler rejoins via checkPermission.
                        val inConferenceId = success.userId
                        val msg =
                            if (inConferenceId != getUserId_2()) "你有正在参加的会议，是否进入新的会议" else "你有未结束的会议，不可参加新的会议"
                        dialogView.findViewById<TextView>(R.id.cancel).run {
                            setOnClickListener {
                                dialog?.dismiss()
                            }
                            // When the other meeting belongs to the current user, cancel is
                            // hidden. Confirm then only opens the meeting list for this company.
                            if (inConferenceId == getUserId_2()) visibility = View.GONE
                        }
                        dialogView.findViewById<TextView>(R.id.confirm).run {
                            dialogView.findViewById<TextView>(R.id.noticeContent).text = msg
                            setOnClickListener {
                                dialog?.dismiss()
                                if (inConferenceId != getUserId_2()) {
                                    conferenceModel.confUserOut(
                                        bindToLifecycle(),
                                        getAccessToken()!!,
                                        meetingId,
                                        getUserId_2()!!
                                    )
                                } else {
                                    conferenceDetail?.run {
                                        ARouter.getInstance()
                                            .build("/vc/vc_list")
                                            .withString("companyId", companyId).navigation()
                                    }
                                }
                            }
                        }
                    }
                }
                holder.initView()
                holder.show(true)
            }
        } else {
            // A blank meetingId means no other meeting is in progress, so the join proceeds
            // directly.
            checkPermission()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun parseData(bean: ConversationDetailBean) {
        conferenceDetail = bean
        // Status "2" and "3" only show a toast and finish 300ms later through message 2. The
        // ringtone and the button listeners are attached only in the else branch.
        when (bean.status) {
            "2" -> {
                toastShort("会议已完成")
                handler?.postDelayed({
                    handler?.sendEmptyMessage(2)
                }, 300)
            }
            "3" -> {
                toastShort("会议已取消")
                handler?.postDelayed({
                    handler?.sendEmptyMessage(2)
                }, 300)
            }
            else -> {
                instance?.startVideoAndVibrator(
                    com.norrarix.library.im.R.raw.wx_vc_come,
                    1500,
                    -1
                ) //来电铃声来了
                refuseLayout.setOnClickListener(this)
                answerLayout.setOnClickListener(this)
                fold.setOnClickListener(this)
                if (inviteMode == 3) {
                    updateView(bean.type, invitePersonName, invitePersonIcon)
                } else {
                    // Outside mode 3 the header shows the meeting creator. If the creator is not
                    // among the members, updateView never runs and the header stays unset.
                    bean.meetingMember.forEach { member ->
                        showLog("createUserId = ${bean.createUserId} ,currentUserId = ${member.userId}")
                        if (bean.createUserId == member.userId) {
                            updateView(bean.type, member.name, member.avatar)
                        }
                    }
                }
                // Counts every member, even when the grid below is cut to nine plus a blank cell.
                joinNumText.text = "会议成员(${bean.meetingMember.size}人)"
                if (bean.meetingMember.isNullOrEmpty().not()) {
                    val size = bean.meetingMember.size
                    if (size <= 10) {
                        bean.meetingMember.forEach { member ->
                            inviteJoinList.add(UserInfo(member.userId, member.avatar, member.name))
                        }
                    } else {
                        // With more than 10 members only indices 0..8 are listed. A blank UserInfo
                        // takes the tenth cell, so the 5-column grid stays at two rows.
                        for (i in 0..8) {
                            val member = bean.meetingMember[i]
                            inviteJoinList.add(UserInfo(member.userId, member.avatar, member.name))
                        }
                        inviteJoinList.add(UserInfo("", "", ""))
                    }
                }
                adapter.setSourceList(inviteJoinList)
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            refuseLayout -> {
                MMKVUtil.clearByKey("current_invite_meeting_id")
                toastShort("您已拒绝参加当前会议")
                // The ringtone is released on every exit path so it stops before the screen closes
                // or the join starts.
                instance?.release()
                finish()
            }
            answerLayout -> {
                handler?.removeCallbacks(runnable)
                MMKVUtil.clearByKey("current_invite_meeting_id")
                instance?.release()
                checkJoinMeetStatus()
            }
            changeAudioLayout -> {
                // Switching to audio rewrites the loaded detail's type to "1", the value
                // updateView treats as a voice meeting, before the join check.
                conferenceDetail?.type = "1"
                handler?.removeCallbacks(runnable)
                instance?.release()
                checkJoinMeetStatus()
            }
            fold -> {
                instance?.release()
                toastShort("您已取消参加当前会议")
                finish()
            }
        }
    }

    private fun checkJoinMeetStatus() {
        getLoadingDialog("", false)
        conferenceModel.getUserMeeting(bindToLifecycle(), getAccessToken()!!)
    }

    override fun showToolBar(): Boolean = true

    override fun onRestart() {
        super.onRestart()
    }

    fun checkPermission() {
        val permissions = arrayOf(
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
        // The join request is sent only after all three permissions are granted. A denial only
        // shows a toast and keeps the screen open.
        PermissionUtils.requestPermissionActivity(this, permissions, "进入会议需要相关权限", {
            getLoadingDialog("", false)
            conferenceModel.confUserJoin(
                bindToLifecycle(),
                getAccessToken()!!,
                vcId,
                getUserId_2()!!
            )
        }, {
            toastShort("用户没有允许需要的权限，使用可能会受到限制！")
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        instance?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        MMKVUtil.clearByKey("current_invite_meeting_id")
        // Drops pending countdown ticks and delayed finish messages so none run after destruction.
        handler?.removeCallbacksAndMessages(null)
        // Later handler?. calls, such as a tick already running, become no-ops.
        handler = null
        instance?.release()
    }

    class MyStaticHandler(ref: WeakReference<InviteJoinVideoConversationActivity>) :
        Handler() {
        private var activity: InviteJoinVideoConversationActivity? = ref.get()

        override fun handleMessage(msg: Message) {
            // Message 1 is the unanswered timeout with a toast. Message 2 is a silent close for
            // finished, cancelled or ended meetings.
            if (activity != null) {
                when (msg.what) {
                    1 -> {
                        ToastUtil.show(BaseApplication.norraRixContext, "未接听自动挂断")
                        activity?.finish()
                    }
                    2 -> {
                        activity?.finish()
                    }
                }
            }
        }
    }
}
