/*
 * Runs one video meeting screen on top of the base conference activity: it reads the meeting and
 * user data from the intent, builds the control bar, keeps a map of member names and avatars, and
 * shows an elapsed-time clock. After the views are built, the start mode decides the path: in mode
 * 1 it enters the room at once and opens a picker to invite people, and otherwise it loads the
 * participant list first and enters the room when that list arrives. Server results come back
 * through LiveData observers on ConferenceListModel. Peer messages arrive through onReceiveMessage
 * and local events through EventBus subscribers, and all of them merge users into members. A
 * main-thread handler runs a ten-second banner for an invite to a different meeting, and accepting
 * it leaves or ends this meeting before opening the new one.
 */
package com.dalvirix.lib.vc.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.databinding.ActivityVideoConferenceBinding
import com.dalvirix.lib.vc.models.ConferenceListModel
import com.dalvirix.lib.vc.sdk.sdkadapter.ConfigHelper
import com.dalvirix.lib.vc.sdk.toggle
import com.dalvirix.lib.vc.service.Member
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.VideoInviteSimpleBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.BottomDialogHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.LoadingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/vc/VideoRoomActivity")
class VideoRoomActivity : VideoConferenceActivity<ActivityVideoConferenceBinding>() {
    /**
     * Creator of the meeting, from KEY_MANAGER. Comparing it with userId decides whether the exit
     * dialog offers ending the meeting or only leaving it.
     */
    private var createUserId: String = ""
    private var companyId: String = ""
    private var companyName: String = ""
    private var meetingCode: String = ""
    var meetingId: String = ""
        private set
    private var timeDispose: Disposable? = null
    private var mLoadingDialog: LoadingView? = null
    /**
     * Conversation id of the pending invite to another meeting. The exit observers read it to open
     * that meeting after this one closes.
     */
    var messageId = ""
    private var handlerName = ""
    var helper: BottomDialogHelper? = null
    /**
     * Set only by endOldVcAndEnterNewVc and cleared by the close button; when true, a successful
     * exit or end opens the invite screen for messageId.
     */
    var isEndOldAndStartNewFlag = false
    private var handler: MyStaticHandler? = null
    /**
     * Seconds left on the invite banner countdown; reset to 10 whenever a new invite arrives or
     * the banner is hidden.
     */
    private var endTime = 10
    private lateinit var runnable: Runnable
    private lateinit var conferenceModel: ConferenceListModel
    /**
     * Member info keyed by user id, used by getUserName. Later merges with the same id overwrite
     * the earlier entry, so each user id appears only once.
     */
    lateinit var members: HashMap<String, Member>


    /**
     * Supplies the layout binding the base activity uses as binding.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVideoConferenceBinding {
        return ActivityVideoConferenceBinding.inflate(layoutInflater)
    }


    /**
     * Missing id or token shows a toast and returns at once. Missing name or avatar only logs and
     * calls finish, and parsing goes on.
     */
    override fun boundIntent() {

        if (!StringUtils.isNotBlankAndEmpty(userId) || !StringUtils.isNotBlankAndEmpty(userToken)) {
            toastShort("用户信息不存在")
            finish()
            return
        }
        if (!StringUtils.isNotBlankAndEmpty(userName) || !StringUtils.isNotBlankAndEmpty(userAvatar)) {
            "用户信息不完整".showLog()
            finish()
        }
        createUserId = intent.getStringExtra(KEY_MANAGER) ?: ""
        // Company id and name change only when the extra is non-blank, so a blank extra leaves the
        // empty default in place.
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra(KEY_COMPANY_ID))) {
            this.companyId = intent.getStringExtra(KEY_COMPANY_ID)!!
        }
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra(KEY_COMPANY_NAME))) {
            this.companyName = intent.getStringExtra(KEY_COMPANY_NAME)!!
        }
        meetingId = intent.getStringExtra(KEY_MEETING_ID) ?: ""
        meetingCode = intent.getStringExtra(KEY_MEETING_CODE) ?: ""
        // Stores the meeting id in MMKV under "current_meeting_id", where other code can read
        // which meeting is open.
        MMKVUtil.saveString("current_meeting_id", meetingId)
        "userId = $userId userName = $userName userAvatar = $userAvatar".showLog()
    }

    /**
     * The order matters: the handler and the member map are set up before initLogic, which can
     * enter the room or queue messages right away.
     */
    override fun initViews() {
        handler = MyStaticHandler(WeakReference(this))
        // Seeds the map with the local user so getUserName resolves its own id before any server
        // list arrives. The fifth Member argument is "1" here and "0" for invited users.
        members = hashMapOf(
            userId to Member(
                userId,
                userName,
                userAvatar,
                meetingId,
                "1"
            )
        )
        binding.ivHandFree.isSelected = mIsAudioHandFreeMode
        // Mic starts unselected, so enableAudio reports false until the user toggles it. Video
        // follows the SDK config.
        binding.ivMic.isSelected = false
        binding.ivVideo.isSelected = ConfigHelper.getInstance().videoConfig.isEnableVideo
        binding.ivCameraToggle.isSelected = isFrontCamera
        binding.ivZoom.setOnClickListener(this)
        binding.ivCameraToggle.setOnClickListener(this)
        binding.ivMic.setOnClickListener(this)
        binding.ivHandFree.setOnClickListener(this)
        binding.ivVideo.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.llMembers.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        binding.entryNewVc.setOnClickListener(this)
        binding.newInviteHintText.setOnClickListener(this)
        // Placeholder until the first timer tick, which switches to the hours:minutes:seconds
        // form.
        binding.tvTime.text = "00:00"

        initVideoViews()

        // Must be assigned before initLogic, because the observers and requests there use this
        // lateinit model.
        conferenceModel = ViewModelProvider(this)[ConferenceListModel::class.java]
        initLogic()
    }

    @SuppressLint("SetTextI18n")
    fun showTime() {
        // Pads to two digits: 5 gives "05" and 12 gives "12".
        fun getStr(value: Long): String {
            if (value < 10) {
                return "0$value"
            }
            return "$value"
        }

        // interval emits 0 after the first second, then 1, 2 and so on, so the clock lags real
        // time by one second.
        val time = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        timeDispose = time.subscribe { elapsedSeconds: Long? ->
            val second = elapsedSeconds!! % 60
            val minute = elapsedSeconds / 60 % 60
            val hour = elapsedSeconds / 60 / 60
            binding.tvTime.text = "${getStr(hour)}:${getStr(minute)}:${getStr(second)}"
        }
    }

    /**
     * Stops the clock ticker; called from onDestroy so the subscription does not update a dead
     * view.
     */
    private fun dismissTime() {
        if (timeDispose != null) {
            timeDispose!!.dispose()
        }
    }

    /**
     * Keeps a single LoadingView. It creates one on the first call, or after dismissDialog has
     * cleared it, and otherwise only updates the outside-touch setting on the existing one.
     */
    fun getLoadingDialog(text: String, outSideCancelable: Boolean): LoadingView? {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingView(this, outSideCancelable)
        } else {
            mLoadingDialog!!.setCanceledOnTouchOutside(outSideCancelable)
        }
        return mLoadingDialog
    }

    /**
     * False while the activity is finishing or destroyed, so dialogs are not dismissed on a window
     * that is going away.
     */
    private fun isValidContext(activity: Activity): Boolean {
        var valid = true
        if (activity.isDestroyed || activity.isFinishing) {
            "DBG - Activity is invalid. isDestoryed-->${activity.isDestroyed} isFinishing-->${activity.isFinishing}".showLog()
            valid = false
        }
        return valid
    }

    /**
     * Dismisses and drops the loading view only if it is showing and the activity is still valid;
     * otherwise the instance is kept for reuse.
     */
    fun dismissDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                if (isValidContext(this)) {
                    mLoadingDialog!!.dismiss()
                    mLoadingDialog = null
                }
            }
        }
    }

    /**
     * Registers the four result observers before any request starts, then starts the flow chosen
     * by startMode.
     */
    private fun initLogic() {
        // Invite result. On success, each picked user's name and avatar is passed to
        // updateUserInfo and merged into members with status "0".
        conferenceModel.inviteUserResult.observe(this@VideoRoomActivity) {
            dismissDialog()
            RequestHelper.onResponse(it, {
                toastShort("添加成功！")
                // Built from the whole selectUsers list, which grows with each picker event, so
                // users from earlier picks are merged again.
                val entries = selectUsers.map {
                    Pair(
                        it.userId,
                        Member(it.userId, it.name, it.headimg, meetingId, "0")
                    )
                }
                entries.forEach { user ->
                    updateUserInfo(user.first, user.second.name, user.second.avatar)
                }
                // Rebuilds every Member with the same fields and status "0" before merging, so
                // existing entries for those ids are replaced.
                members.putAll(
                    HashMap(
                        entries.toMap().mapValues {
                            Member(
                                it.key,
                                it.value.name,
                                it.value.avatar,
                                meetingId,
                                "0"
                            )
                        })
                )

                "发起会议并邀请人后 merge result = ${GsonUtil.toJson(members)}".showLog()
            }, { _, _ ->
                toastShort("添加失败!")
            }, {
                toastShort("添加失败!")
            })

        }
        // Participant list result for start modes other than 1. The room is entered and the clock
        // started only after a successful load, and a failure only logs.
        conferenceModel.confAllUserResult.observe(this@VideoRoomActivity) {
            RequestHelper.onResponse(it, { memberList: List<Member> ->
                members.putAll(
                    memberList.map { Pair(it.userId, it) }.toMap()
                )
                "参会人 查询参会人员后 merge result = ${GsonUtil.toJson(members)}".showLog()

                // The member map is filled first, so names can be looked up as soon as the room
                // loads.
                enterRoom()
                showTime()
            }, { _, _ ->
                "获取参会人员信息失败".showLog()
            }, {
                "获取参会人员信息失败".showLog()
            })
        }
        // Result of leaving as a regular member. On success it may open the pending invite, asks
        // the conversation list to refresh, and closes the screen.
        conferenceModel.confUserOutResult.observe(this@VideoRoomActivity) {
            RequestHelper.onResponse(it, {
                toastShort("退出成功！")
                // Both conditions are needed: the flag says the exit came from accepting an
                // invite, and messageId says which meeting to open.
                if (isEndOldAndStartNewFlag) {
                    if (messageId.isNotBlank()) {
                        ARouter.getInstance()
                            .build("/vc/InviteJoinVideoConversationActivity")
                            .withString("vcId", messageId)
                            .navigation()
                    }
                }
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_conversation_list", ""))
                finish()
            }, { _, _ ->
                toastShort("退出失败!")
            }, {
                toastShort("退出失败!")
            })
        }
        // Result of ending the whole meeting, used only on the creator path. It also broadcasts
        // command 2 so other clients close, then follows the same navigation as leaving.
        conferenceModel.updateConfStatusResult.observe(this@VideoRoomActivity) {
            RequestHelper.onResponse(it, {
                // tell the other members that the meeting has ended
                sendMsg(2, "")
                if (isEndOldAndStartNewFlag) {
                    if (messageId.isNotBlank()) {
                        ARouter.getInstance()
                            .build("/vc/InviteJoinVideoConversationActivity")
                            .withString("vcId", messageId)
                            .navigation()
                    }
                }
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_conversation_list", ""))
                finish()
            }, { _, _ ->
                toastShort("结束失败!")
            }, {
                toastShort("结束失败!")
            })
        }
        // boundIntent may already have called finish, and in that case the room is not entered and
        // no request is sent.
        if (isFinishing) {
            return
        }
        // Mode 1 enters at once and opens the member picker, while other modes wait for the
        // participant list before entering.
        if (startMode == 1) {
            enterRoom()
            showTime()
            selectMembers()
        } else {
            getAllUsers()
        }
    }

    /**
     * Click dispatch for the control bar; toggle flips the view's selected state, and the new
     * state is then passed to the matching control.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_zoom -> {
                zoomView()
            }
            R.id.iv_camera_toggle -> {
                toggleCamera()
                // Reads isFrontCamera again after the switch so the icon follows the camera
                // actually in use.
                binding.ivCameraToggle.isSelected = isFrontCamera
            }
            R.id.iv_mic -> {
                toggle(binding.ivMic)
                openMic(binding.ivMic.isSelected)
            }
            R.id.iv_hand_free -> {
                toggle(binding.ivHandFree)
                handFree(binding.ivHandFree.isSelected)
            }
            R.id.iv_video -> {
                toggle(binding.ivVideo)
                openCamera(binding.ivVideo.isSelected)
            }
            R.id.iv_close -> {
                // Clears the flag so a plain exit does not go on to the pending invite.
                isEndOldAndStartNewFlag = false
                showBottomDialog(userId == createUserId)
            }
            R.id.ll_members -> {
                showMembers()
            }
            R.id.entryNewVc, R.id.newInviteHintText -> {
                // Stops the banner countdown before hiding it. messageId is kept on purpose,
                // because the exit observers use it to open the new meeting.
                handler?.removeCallbacksAndMessages(null)
                binding.newInviteHintLayout.visibility = View.GONE
                handlerName = ""
                endOldVcAndEnterNewVc(userId == createUserId)
            }
            R.id.cancel -> {
                // Hides the banner at once through the same what = 1 path the countdown uses when
                // it runs out.
                handler?.sendMessage(Message().apply { what = 1 })
            }
        }
    }


    /**
     * In start mode 4 the local user sends its own Member as a JSON object with command 5. The
     * receiving side handles a single object or an array.
     */
    override fun onRoomLoaded() {
        if (startMode == 4) {
            // announce own user info to the members already in the room
            sendMsg(5,
                GsonUtil.toJson(
                    Member(
                        userId,
                        userName,
                        userAvatar,
                        meetingId,
                        "1"
                    )
                ))
        }
    }

    /**
     * Initial video state reported to the base activity, taken from the video button's selected
     * state.
     */
    override fun enableVideo(): Boolean {
        return binding.ivVideo.isSelected
    }

    override fun enableAudio(): Boolean {
        return binding.ivMic.isSelected
    }


    /**
     * Marks the exit as an invite switch, then ends the meeting if isFinish is true or leaves it
     * otherwise; navigation happens in the matching observer.
     */
    private fun endOldVcAndEnterNewVc(isFinish: Boolean) {
        isEndOldAndStartNewFlag = true
        finishConference(isFinish)
    }

    /**
     * EventBus dispatches by class and generic types are erased, so this method and the other
     * EventBusEvent subscribers receive every EventBusEvent posted and filter on code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun showNewVideoInvite(event: EventBusEvent<VideoInviteSimpleBean>) {
        if (event.code == "Event_receive_new_video_invite" && event.data != null) {
            if (StringUtils.isNotBlankAndEmpty(event.data!!.conversationId)) {
                // An invite for the meeting already open is not shown. For a different meeting,
                // the countdown restarts at 10 and replaces any earlier banner.
                if (meetingId != event.data!!.conversationId) {
                    endTime = 10
                    messageId = event.data!!.conversationId
                    handlerName = event.data!!.handlerName
                    binding.newInviteHintLayout.visibility = View.VISIBLE
                    binding.newInviteHintText.text = "${handlerName}邀请您参加会议"
                    handler?.removeCallbacksAndMessages(null)
                    // count down once a second, hide the hint when it reaches zero
                    runnable = Runnable {
                        if (--endTime == 0) {
                            handler?.sendMessage(Message().apply { what = 1 })
                        } else {
                            handler?.postDelayed(runnable, 1000)
                        }
                    }
                    handler?.postDelayed(runnable, 1000)
                } else {
                    // The same invite again while its countdown is running shows the banner again
                    // and rebuilds the runnable.
                    if (messageId == event.data!!.conversationId && handlerName == event.data!!.handlerName) {
                        if (endTime < 10) {
                            binding.newInviteHintLayout.visibility = View.VISIBLE
                            runnable = Runnable {
                                if (--endTime == 0) {
                                    handler?.sendMessage(Message().apply { what = 1 })
                                } else {
                                    handler?.postDelayed(runnable, 1000)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created in initViews with the no-argument Handler constructor, so it uses the main looper.
     * It handles only what = 1, which cancels pending callbacks, hides the banner and resets the
     * invite fields.
     */
    class MyStaticHandler(ref: WeakReference<VideoRoomActivity>) : Handler() {
        /**
         * The activity is read from the weak reference once, when the handler is built.
         */
        private var activity: VideoRoomActivity? = ref.get()
        override fun handleMessage(msg: Message) {
            if (activity != null) {
                if (msg.what == 1) {
                    removeCallbacksAndMessages(null)
                    activity?.binding?.newInviteHintLayout?.visibility = View.GONE
                    activity?.messageId = ""
                    activity?.handlerName = ""
                    activity?.endTime = 10
                }
            }
        }
    }


    /**
     * Linear search of members by key. A blank or unknown id returns empty name and avatar strings
     * instead of null.
     */
    override fun getUserName(userId: String?): HashMap<String, String> {
        "查找用户信息：userId = $userId , allCacheUser info is =${GsonUtil.toJson(members)}".showLog()
        if (StringUtils.isNotBlankAndEmpty(userId)) {
            members.forEach {
                if (it.key == userId) {
                    "找到用户信息 $userId = ${GsonUtil.toJson(it.value)}".showLog()
                    return hashMapOf(
                        "name" to it.value.name,
                        "avatar" to it.value.avatar
                    )
                }
            }
        }
        "不包含用户${userId} 的信息".showLog()
        return hashMapOf(
            "name" to "",
            "avatar" to ""
        )
    }

    /**
     * Page flag sent to the picker; firstSelectMembers accepts only events with this same code.
     */
    private val selectMemberCode = "start_conf_select_member"
    private fun selectMembers() {
        // Stores an empty "editUsers" list in ObjectStore before the picker opens.
        ObjectStore.add("editUsers", ArrayList<UserInfo>())
        // Opens the organization picker with the local user in depMember and at most 30
        // selections, using request code 67.
        ARouter.getInstance()
            .build("/addressbook/OrgImportPersonActivity")
            .withString("companyId", companyId)
            .withString("companyName", companyName)
            .withString("deptId", "0")
            .withString("depName", companyName)
            .withString("pageFlag", selectMemberCode)
            .withStringArrayList("depMember", arrayListOf(userId))
            .withString("pageTitle", "选择会议参与人员")
            .withBoolean("isNeedEdit", true)
            .withString("topHintValue", "团队架构")
            .withInt("maxSelect", 30)
            .navigation(this, 67)
    }

    /**
     * Accumulates every user returned by the picker. The invite observer reads it to build member
     * entries.
     */
    val selectUsers = arrayListOf<OrgImportPeopleBean>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun firstSelectMembers(event: EventBusEvent<java.util.ArrayList<OrgImportPeopleBean>>) {
        // Empty selections are ignored, and blank ids and the local user are removed before
        // inviting.
        if (event.code == selectMemberCode && event.data != null) {
            if (event.data!!.isNotEmpty()) {
                selectUsers.addAll(event.data!!)
                val distinct = selectUsers.filter {
                    StringUtils.isNotBlankAndEmpty(it.userId) && it.userId != userId
                }.map {
                    it.userId
                }.distinct()
                if (distinct.isNotEmpty()) {
                    // The local user counts as one participant, so 29 others plus the caller make
                    // the cap of 30. With 30 others, only the limit toast is shown and nobody is
                    // invited.
                    if (distinct.size <= 29) {
                        inviteUsers(distinct)
                    } else {
                        ToastUtil.show(this, "参加会议最多30人")
                    }
                }
            }
        }
    }

    /**
     * Shows the loading view; the inviteUserResult observer dismisses it whatever the outcome.
     */
    private fun inviteUsers(selectUserIds: List<String>) {
        val map = HashMap<String, Any>()
        map["meetingId"] = meetingId
        map["userIds"] = selectUserIds
        getLoadingDialog("", false)?.show()
        conferenceModel.inviteUsers(bindToLifecycle(), userToken, map)
    }

    /**
     * 会议成员
     */
    private fun showMembers() {
        // Opens the participant screen with the meeting code, id, company and creator.
        ARouter.getInstance()
            .build("/vc/ConfereeActivity")
            .withString("code", meetingCode)
            .withString("vcId", meetingId)
            .withString("companyId", companyId)
            .withString("companyName", companyName)
            .withString("creator", createUserId)
            .navigation()
    }

    /**
     * Sends the request only when token, company id and meeting id are all non-blank. If one is
     * blank, confAllUserResult never fires and the room is not entered.
     */
    private fun getAllUsers() {
        if (StringUtils.isNotBlankAndEmpty(userToken) && StringUtils.isNotBlankAndEmpty(companyId) && StringUtils.isNotBlankAndEmpty(meetingId)) {
            conferenceModel.getConferenceAllUsers(
                bindToLifecycle(),
                userToken,
                meetingId,
                "-1"
            )
        }
    }

    /**
     * true sets the meeting status to "2" and ends it for everyone, while false removes only the
     * local user. Missing fields mean no request is sent and the screen stays open.
     */
    fun finishConference(isFinish: Boolean) {
        if (isFinish) {
            val map = HashMap<String, Any>()
            map["id"] = meetingId
            map["status"] = "2"
            if (StringUtils.isNotBlankAndEmpty(userToken)) {
                conferenceModel.updateConfStatus(bindToLifecycle(), userToken, map)
            }
        } else {
            if (StringUtils.isNotBlankAndEmpty(userToken) && StringUtils.isNotBlankAndEmpty(userId) && StringUtils.isNotBlankAndEmpty(meetingId)) {
                conferenceModel.confUserOut(bindToLifecycle(), userToken, meetingId, userId)
            }
        }

    }

    /**
     * Handles users added from the participant screen. Each one is passed to updateUserInfo, all
     * are sent to peers as a JSON array with command 4, then they are merged into members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleReturnUser(event: EventBusEvent<java.util.ArrayList<UserInfo>>) {
        if (event.code == "member_added" && event.data != null) {
            if (event.data!!.isNotEmpty()) {
                "result = ${GsonUtil.toJson(event.data!!)}".showLog()
                val mergeMembers = event.data!!.map {
                    updateUserInfo(it.userId, it.userName, it.userIcon)
                    Pair(
                        it.userId,
                        Member(it.userId, it.userName, it.userIcon, meetingId, "0")
                    )
                }
                sendMsg(
                    4,
                    GsonUtil.toJson(mergeMembers.toMap().values.toList())
                )

                members.putAll(mergeMembers.toMap())

                "参会人员页面 邀请人之后 merge result = ${GsonUtil.toJson(members)}".showLog()
            }
        }
    }


    /**
     * Commands seen here: 2 means the creator ended the meeting, and 4 and 5 carry members to
     * merge. Any other id is only logged.
     */
    override fun onReceiveMessage(userId: String?, cmdID: Int, msg: String?) {
        when (cmdID) {
            // the creator ended the meeting
            2 -> {
                // Posts "vc_104" and asks the conversation list to refresh before closing the
                // screen.
                EventBusUtils.sendEvent(EventBusEvent("vc_104", ""))
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_conversation_list", ""))
                toastShort("发起者已结束会议")
                finish()
            }
            // members invited into the meeting
            4 -> {
                if (StringUtils.isNotBlankAndEmpty(msg)) {
                    // The first character picks the format: "{" is one Member, as sent by
                    // onRoomLoaded, and "[" is an array, as sent by handleReturnUser. Any other
                    // text is ignored.
                    if (msg!!.startsWith("{")) {
                        GsonUtil.fromJson(msg, Member::class.java)!!.apply {
                            updateUserInfo(
                                this.userId,
                                name,
                                avatar
                            )
                            members[this.userId] = this
                        }
                        "自定义消息邀请人 merge result = ${GsonUtil.toJson(members)}".showLog()
                    } else if (msg.startsWith("[")) {
                        // A null or empty array is skipped. Otherwise each member is passed to
                        // updateUserInfo and overwrites any entry with the same id.
                        GsonUtil.fromJson(msg, Array<Member>::class.java).apply {
                            if (this != null && this.isNotEmpty()) {
                                val mergeMembers = this.map {
                                    updateUserInfo(it.userId, it.name, it.avatar)
                                    Pair(it.userId, it)
                                }.toMap()
                                members.putAll(mergeMembers)
                                "自定义消息邀请人 merge result = ${GsonUtil.toJson(members)}".showLog()
                            }
                        }
                    }
                }
            }
            // a member joined with the meeting code
            5 -> {
                // Same parsing as command 4; only the log text differs.
                if (StringUtils.isNotBlankAndEmpty(msg)) {
                    if (msg!!.startsWith("{")) {
                        GsonUtil.fromJson(msg, Member::class.java)!!.apply {
                            updateUserInfo(
                                this.userId,
                                name,
                                avatar
                            )
                            members[this.userId] = this
                        }
                        "自定义消息会议码进入会议 merge result = ${GsonUtil.toJson(members)}".showLog()
                    } else if (msg.startsWith("[")) {
                        GsonUtil.fromJson(msg, Array<Member>::class.java).apply {
                            if (this != null && this.isNotEmpty()) {
                                val mergeMembers = this.map {
                                    updateUserInfo(it.userId, it.name, it.avatar)
                                    Pair(it.userId, it)
                                }.toMap()
                                members.putAll(mergeMembers)
                                "自定义消息会议码进入会议 merge result = ${GsonUtil.toJson(members)}".showLog()
                            }
                        }
                    }
                }
            }
            else -> {
                "other cmdId = $cmdID".showLog()
            }
        }
    }

    /**
     * Closes the screen when an "im_login_multi" event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshImEvent(event: EventBusEvent<Any>) {
        if (event.code == "im_login_multi") {
            finish()
        }
    }

    /**
     * Replaces the default back action, so back always opens the quit dialog and never closes the
     * screen directly.
     */
    override fun onBackPressed() {
        showBottomDialog(createUserId == userId)
    }

    /**
     * The creator sees only the end option and everyone else only the leave option. The hidden
     * option's divider is hidden too, and each visible option closes the dialog before exiting.
     */
    private fun showBottomDialog(isFinish: Boolean) {
        helper = BottomDialogHelper(
            this,
            R.layout.layout_bottom_vc_quit_dialog,
            { childView ->
                if (isFinish) {
                    childView.findViewById<View>(R.id.tv_finish).setOnClickListener {
                        helper?.closeDialog()
                        finishConference(isFinish)
                    }
                    childView.findViewById<View>(R.id.tv_quit).visibility = View.GONE
                    childView.findViewById<View>(R.id.line_one).visibility = View.GONE
                } else {
                    childView.findViewById<View>(R.id.tv_quit).setOnClickListener {
                        helper?.closeDialog()
                        finishConference(isFinish)
                    }
                    childView.findViewById<View>(R.id.tv_finish).visibility = View.GONE
                    childView.findViewById<View>(R.id.line_two).visibility = View.GONE
                }
            },
            {

            },
            {
            })
        helper?.initView()
        helper?.show()
    }


    /**
     * Stops the clock and removes pending banner callbacks before the base teardown, so neither
     * can touch the views after destruction.
     */
    override fun onDestroy() {
        dismissTime()
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
