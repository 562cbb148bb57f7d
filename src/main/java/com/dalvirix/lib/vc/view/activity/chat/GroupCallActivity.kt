/*
 * Runs a group audio/video call screen on top of VideoConferenceActivity. It reads the meeting and
 * group from the launch intent and fetches call details through MediaCallModel. Only after those
 * details arrive does it enter the room and start the elapsed-time counter. A members map keyed by
 * user id tracks who is in or invited to the call; it is fed by room enter/leave events over
 * EventBus, by custom in-room messages (commands 4 and 5) and by the member picker's result.
 * Inviting goes picker → onActivityResult → inviteMemberJoinCall → broadcast of the new members.
 * Leaving or ending is chosen by member count in a bottom dialog.
 */
package com.dalvirix.lib.vc.view.activity.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.databinding.ActivityVideoConferenceBinding
import com.dalvirix.lib.vc.models.MediaCallModel
import com.dalvirix.lib.vc.sdk.sdkadapter.ConfigHelper
import com.dalvirix.lib.vc.sdk.toggle
import com.dalvirix.lib.vc.service.CallDetail
import com.dalvirix.lib.vc.service.Member
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.util.GroupService
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.BottomDialogHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.LoadingView
import com.norrarix.flutter.EventSelectMember
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reached through ARouter by this path. initViews builds callModel before initLogic, because
 * initLogic observes its LiveData and then immediately requests the call detail.
 */
@Route(path = "/vc/GroupVideoRoomActivity")
class GroupCallActivity : VideoConferenceActivity<ActivityVideoConferenceBinding>() {

    /**
     * Main-thread handler whose only handled message, what == 1, hides the new-invite hint banner.
     * It also drops all other pending messages and resets messageId, handlerName and endTime on
     * the activity.
     */
    class MyStaticHandler(ref: WeakReference<GroupCallActivity>) : Handler() {
        /**
         * The activity is read from the weak reference once, at construction; a null here makes
         * handleMessage do nothing.
         */
        private var activity: GroupCallActivity? = ref.get()

        override fun handleMessage(msg: android.os.Message) {
            if (activity == null) return
            if (msg.what == 1) {
                val view =  activity?.binding?.newInviteHintLayout
                // Clearing every queued callback and message means any other pending hint message
                // is dropped along with this one.
                removeCallbacksAndMessages(null)
                view?.visibility = View.GONE
                activity?.apply {
                    messageId = ""
                    handlerName = ""
                    // Puts endTime back to 10, the same value as the field's initializer.
                    endTime = 10
                }
            }
        }
    }

    /**
     * Call participants keyed by user id. Status "1" is given to the local user, to anyone
     * reported by vc_101 and to a single Member sent by onRoomLoaded; invitees get "0". Its size
     * decides whether the close dialog offers ending (size 1) or quitting. It is assigned in
     * initViews, so any earlier access throws.
     */
    private lateinit var members: HashMap<String, Member>

    private val selectMemberCode = "start_conf_select_member"

    /**
     * Subscription of the call timer started by showTime; disposed in onDestroy.
     */
    private var timeDispose: Disposable? = null
    private var helper: BottomDialogHelper? = null
    private lateinit var callModel: MediaCallModel
    /**
     * Call detail from getCallDetail. vc_101 looks up joiners' names and avatars in its
     * meetingMember list, so joiners reported before it arrives fall back to cached info.
     */
    private var detailBean: CallDetail? = null
    private var handler: MyStaticHandler? = null
    private var isEndOldAndStartNewFlag = false
    /**
     * Users returned by the picker, held until the invite request answers; the success branch
     * turns them into members and then clears it.
     */
    private var selectedUsers: HashSet<UserInfo>? = null

    private var createUserId: String = ""
    /**
     * Stays empty unless the intent carries a non-blank value. It is used as the id for group
     * member lookups and is a precondition of getCallDetail.
     */
    private var companyId: String = ""
    private var companyName: String = ""
    /**
     * Readable from outside but written only by boundIntent; also stored in MMKV under
     * current_meeting_id.
     */
    var meetingId: String = ""
        private set
    private var meetingCode: String = ""
    private var groupName: String = ""
    private var groupLogo: String = ""
    private var messageId: String = ""
    private var handlerName: String = ""


    private var endTime = 10
    /**
     * Counts saved group info refreshes in getGroupInfo; once it is above 1, selectMembers gives
     * up with a toast instead of fetching again.
     */
    var reSelectMembersTag = 0
    /**
     * True while selectMembers is waiting on a group refresh, so that getGroupInfo reopens the
     * picker after saving. It is set false as soon as local members are found.
     */
    var reStartSelectMembers = false
        private set

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityVideoConferenceBinding =
        ActivityVideoConferenceBinding.inflate(inflater)

    /**
     * Reads the call parameters from the launching intent. A missing user id or token shows a
     * toast and finishes; a missing name or avatar only logs and finishes.
     */
    override fun boundIntent() {
        intent.let {
            if (!StringUtils.isNotBlankAndEmpty(userId) || !StringUtils.isNotBlankAndEmpty(
                    userToken
                )
            ) {
                toastShort(this, "用户信息不存在")
                finish()
            }
            if (!StringUtils.isNotBlankAndEmpty(userName) || !StringUtils.isNotBlankAndEmpty(
                    userAvatar
                )
            ) {
                showLog("用户信息不完整")
                finish()
            }

            // KEY_MANAGER goes into createUserId; this and the other optional extras fall back to
            // empty strings via orEmpty.
            createUserId = it.getStringExtra(KEY_MANAGER).orEmpty()

            // Company id and name are overwritten only when the extra is non-blank, so the ""
            // defaults remain otherwise.
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra(KEY_COMPANY_ID))) {
                companyId = it.getStringExtra(KEY_COMPANY_ID)!!
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra(KEY_COMPANY_NAME))) {
                companyName = it.getStringExtra(KEY_COMPANY_NAME)!!
            }
            meetingId = it.getStringExtra(KEY_MEETING_ID).orEmpty()
            meetingCode = it.getStringExtra(KEY_MEETING_CODE).orEmpty()
            groupName = it.getStringExtra(KEY_GROUPNAME).orEmpty()
            groupLogo = it.getStringExtra(KEY_GROUPLOGO).orEmpty()
            // Persists the meeting id so other code can read it back from MMKV under
            // current_meeting_id.
            MMKVUtil.saveString("current_meeting_id", meetingId)
            showLog("userId = " + userId + " userName = " + userName + " userAvatar = " + userAvatar)
        }

    }

    /**
     * Sets up views and click listeners, then the view model and observers. The handler must exist
     * before any hint message is posted, and callModel must be built before initLogic uses it.
     */
    override fun initViews() {
        handler = MyStaticHandler(WeakReference(this))
        // Seeds members with just the local user at status "1"; while no one else is added,
        // members.size == 1 makes the close dialog offer ending the call.
        members = hashMapOf(
            Pair(
                userId, Member(
                    userId,
                    userName,
                    userAvatar,
                    meetingId, "1"
                )
            )
        )
        binding.tvTitle.text = "音视频通话"
        binding.ivMember.setImageResource(R.drawable.iv_member_add)
        binding.tvMember.text = "添加成员"
        // Button selected states mirror the current audio route, a muted mic, the SDK video config
        // and the camera facing; enableAudio and enableVideo later read these same states back.
        binding.ivHandFree.isSelected = mIsAudioHandFreeMode
        binding.ivMic.isSelected = false
        binding.ivVideo.isSelected = ConfigHelper.getInstance().videoConfig.isEnableVideo
        binding.ivCameraToggle.isSelected = isFrontCamera

        //添加点击监听事件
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
        // Shows 00:00 until the timer's first tick; after that, showTime also writes hours.
        binding.tvTime.text = "00:00"
        initVideoViews()

        callModel = ViewModelProvider(this)[MediaCallModel::class.java]
        initLogic()
    }

    /**
     * Ticks once a second on the main thread and writes the elapsed time as HH:MM:SS. The interval
     * emits 0 after one second, then 1, 2 and so on. Example: tick 3725 gives 3725 % 60 = 5 →
     * "05", 3725 / 60 % 60 = 2 → "02" and 3725 / 3600 = 1 → "01", shown as 01:02:05. Hours above
     * 99 print without padding. It is started only from the call detail success handler.
     */
    @SuppressLint("SetTextI18n")
    private fun showTime() {
        val observableTime = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        timeDispose = observableTime.subscribe {

            val secondText = when (val s = it % 60) {
                in 0..9 -> {
                    "0$s"
                }
                else -> s.toString()
            }

            val minuteText = when (val min = it / 60 % 60) {
                in 0..9 -> {
                    "0$min"
                }
                else -> min.toString()
            }

            val hourText = when (val hour = it / 60 / 60) {
                in 0..9 -> {
                    "0$hour"
                }
                else -> hour.toString()
            }

            binding.tvTime.text = "$hourText:$minuteText:$secondText"
        }
    }

    /**
     * Does nothing when showTime never ran.
     */
    private fun dismissTime() {
        timeDispose?.let {
            it.dispose()
        }
    }

    private var mLoadingDialog: LoadingView? = null

    /**
     * Keeps a single LoadingView: it is created on first use, and afterwards only its
     * outside-cancel flag is updated.
     */
    fun getLoadingDialog(text: String, outSideCancelable: Boolean): LoadingView? {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingView(this, outSideCancelable)
        } else {
            mLoadingDialog?.setCanceledOnTouchOutside(outSideCancelable)
        }
        return mLoadingDialog
    }

    /**
     * Returns false while the activity is destroyed or finishing, logging both flags.
     */
    private fun isValidContext(activity: Activity): Boolean {
        return if (activity.isDestroyed || activity.isFinishing) {
            showLog("DEV - Activity is invalid. isDestoryed-->${activity.isDestroyed} isFinishing-->${activity.isFinishing}")
            false
        } else {
            true
        }
    }

    /**
     * Dismisses and forgets the loading view only when it is showing and the activity is still
     * live; otherwise the instance is kept for reuse.
     */
    fun dismissDialog() {
        mLoadingDialog?.apply {
            if (this.isShowing && isValidContext(this@GroupCallActivity)) {
                dismiss()
                mLoadingDialog = null
            }
        }
    }

    /**
     * Registers observers on the four call results, then requests the call detail. Each result is
     * handed to RequestHelper.onResponse with a success handler and two error handlers, and the
     * observers are bound to this activity's lifecycle.
     */
    private fun initLogic() {
        callModel.getCallDetailResult.observe(this) { data ->
            RequestHelper.onResponse(data!!, {
                // Only after the detail arrives does the screen enter the room, switch mode and
                // start the timer. Either failure path toasts and closes the screen.
                detailBean = it
                enterRoom()
                switchMode(false)
                showTime()
            }, { _, msg ->
                toastShort(this, msg)
                finish()
            }, { msg ->
                toastShort(this, msg)
                finish()
            })
        }

        callModel.inviteMemberJoinCallResult.observe(this) { data ->
            dismissDialog()
            RequestHelper.onResponse(data!!, {
                toastShort(this, "添加成功")
                selectedUsers?.let {
                    if (it.isNotEmpty()) {
                        // Each picked user becomes a Member with status "0", and its name and icon
                        // are passed to updateUserInfo.
                        val newMembers = it.map { user ->
                            updateUserInfo(user.userId, user.userName, user.userIcon)
                            user.userId to Member(
                                user.userId,
                                user.userName,
                                user.userIcon,
                                meetingId, "0"
                            )
                        }.toMap()
                        // Sends the new members to the room as a JSON array under command 4;
                        // receivers in onReceiveMessage merge an array with each status forced to
                        // "0".
                        sendMsg(4, buildString {
                            append(GsonUtil.toJson(newMembers.values.toList()))
                        })
                        // Merged after sending; a picked user already in members is replaced by
                        // the status "0" entry.
                        members.putAll(newMembers)
                    }
                }
                // Cleared on success only; after a failure the previous selection stays until the
                // next picker result overwrites it.
                selectedUsers = null
            }, { _, msg ->
                toastShort(this, msg)
            }, { msg ->
                toastShort(this, msg)
            })
        }

        callModel.quitGroupCallResult.observe(this) {
            RequestHelper.onResponse(it!!, {
                toast("退出成功")
                // Both the quit and the finish success paths post EventSelectMember before closing
                // the screen.
                EventBus.getDefault().post(EventSelectMember())
                finish()
            }, { _, msg ->
                toastShort(this, msg)
            }, { msg ->
                toastShort(this, msg)
            })
        }

        callModel.finishGroupCallResult.observe(this) {
            RequestHelper.onResponse(it!!, {
                toast("结束成功")
                EventBus.getDefault().post(EventSelectMember())
                finish()
            }, { _, msg ->
                toastShort(this, msg)
            }, { msg ->
                toastShort(this, msg)
            })
        }

        // Requested last, so the detail observer above is already in place.
        getCallDetail()

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * When startMode is 14, announces the local user to the room once it has loaded, as a single
     * JSON Member with status "1" under command 5.
     */
    override fun onRoomLoaded() {
        if (startMode == 14) {
            sendMsg(5, buildString {
                append(
                    GsonUtil.toJson(
                        Member(
                            userId,
                            userName,
                            userAvatar,
                            meetingId, "1"
                        )
                    )
                )
            })
        }
    }

    /**
     * Toggle buttons flip their selected state first and then pass the new state to the SDK call,
     * so the icon and the audio/video state stay in step.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_zoom -> zoomView()
            R.id.iv_camera_toggle -> {
                toggleCamera()
                // Reads isFrontCamera after toggleCamera so the icon reflects the new facing.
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
                // Close uses the same dialog as back: being alone in members means ending the
                // call, otherwise quitting.
                isEndOldAndStartNewFlag = false
                showLog("currentMembers is ${GsonUtil.toJson(members)}")
                showBottomDialog(members.size == 1)
            }

            R.id.ll_members -> {
                selectMembers()
            }

        }

    }

    override fun enableVideo(): Boolean {
        return binding.ivVideo.isSelected
    }

    override fun enableAudio(): Boolean {
        return binding.ivMic.isSelected
    }

    /**
     * Resolves display info for a room user from members. It always returns both keys, "name" and
     * "avatar", as empty strings when the id is blank or unknown.
     */
    override fun getUserName(userId: String?): java.util.HashMap<String, String> {
        val hashMap: java.util.HashMap<String, String> = java.util.HashMap<String, String>()
        hashMap["name"] = ""
        hashMap["avatar"] = ""
        if (StringUtils.isNotBlankAndEmpty(userId)) {
            if (members.containsKey(userId)) {
                val member = members[userId]
                hashMap["name"] = member!!.name
                hashMap["avatar"] = member.avatar
            }
        }
        return hashMap
    }

    /**
     * Shows a loading dialog that cannot be cancelled by touching outside, then starts the invite;
     * the result observer in initLogic closes it and merges selectedUsers.
     */
    private fun inviteUsers(selectUserIds: List<String>) {
        getLoadingDialog("", false)?.show()
        callModel.inviteMemberJoinCall(
            meetingId, selectUserIds, groupName, groupLogo
        )
    }

    /**
     * Opens the contact picker prefilled with the group's members. If the local group table has no
     * members, getGroupInfo refreshes it and calls back here while reStartSelectMembers is true.
     * Example: empty table → fetch (tag 1) → retry → still empty → fetch (tag 2) → retry → tag >
     * 1, so it toasts and stops.
     */
    private fun selectMembers() {

        if (reSelectMembersTag > 1) {
            toastShort(this, "未找到群成员信息")
            return
        } else {
            reStartSelectMembers = true
        }

        try {
            //获取群组成员
            val groupMembersByGroupId =
                GroupDaoOpe.getInstance()
                    .queryGroupMembersByGroupId(mContext, companyId)

            if (!groupMembersByGroupId.isNullOrEmpty()) {
                reStartSelectMembers = false
                val memberBeans = groupMembersByGroupId.map {
                    //版本判断
                    val version = it.version
                    // Members with a blank version, or one that fails filterVersion, get a suffix
                    // appended to their name; this changes the name on the queried bean itself.
                    if (version.isNullOrBlank() || !filterVersion(version)) {
                        it.name = "${it.name}(版本不支持)"
                    }
                    FriendSelectBean(it.id, it.name, avatar = it.headimg)
                }


                // The full member list is passed to the picker as outPersonList.
                val outPersonList = ArrayList(memberBeans)

                //版本不支持的群成员
                val groupMembers =
                    groupMembersByGroupId.filter {
                        val version = it.version
                        version.isNullOrBlank() || !filterVersion(version)
                    }

                // Ids of members failing the version check, passed to the picker as
                // noSupportUserIds.
                val notSupportUsers = groupMembers.map { it.id }


                // Pre-selects only members whose entry here has status "1"; invited ("0") or
                // absent members are left unselected.
                val filterCurrent = memberBeans.filter {
                    if (members.containsKey(it.userId)) {
                        members[it.userId]?.status == "1"
                    } else false
                }

                val selectedUserIds = filterCurrent.map { it.userId }


                val selectMembersArrayList = ArrayList(selectedUserIds)
                // The local user is always pre-selected. The picker allows up to 30 selections and
                // is started with request code 83, which onActivityResult matches.
                selectMembersArrayList.add(userId)

                //选择好友
                ARouter.getInstance()
                    .build("/addressbook/SelectWithSearchListWithBottomShowActivity2")
                    .withString("title", "添加成员")
                    .withInt("maxSelectNum", 30)
                    .withBoolean("isNeedPersonInfo", true)
                    .withBoolean("isMultiType", true)
                    .withString("rightTitle", "确定")
                    .withStringArrayList("selectedUserIds", selectMembersArrayList)
                    .withStringArrayList("noSupportUserIds", ArrayList(notSupportUsers))
                    .withSerializable("outPersonList", outPersonList)
                    .navigation(
                        this, 83
                    )

            } else {
                // With no local members, it refreshes from the server; that success path re-enters
                // selectMembers.
                getGroupInfo()
            }
        } catch (e: Exception) {
            // Any exception from the lookup or navigation only shows a toast.
            toastShort(this, "未找到群成员信息")
        }
    }

    //版本号不低于 2.3.1 时才支持
    private fun filterVersion(version: String): Boolean {

        // Accepts only exactly three numeric dot-separated parts, compared left to right.
        // Examples: "2.3.1" → true; "2.10.0" → true (minor 10 > 3); "2.3.0" → false; "3.0" → false
        // (two parts); "2.3.1-beta" → false (patch is not an integer).
        if (version.contains(".")) {
            val split = version.split(".")

            if (split.size == 3) {
                val major = split[0].toIntOrNull()
                val minor = split[1].toIntOrNull()
                val patch = split[2].toIntOrNull()

                return if (major != null && minor != null && patch != null) {
                    major > 2 || (major == 2 && minor > 3) || (major == 2 && minor == 3 && patch >= 1)
                } else false
            } else return false

        } else return false

    }

    /**
     * 获取群成员信息，刷新本地群数据
     */
    private fun getGroupInfo() {
        //获取群组成员
        GroupService.getGroupInfo(
            companyId,
            UserHolder.getAccessToken()
        )
            .compose(bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<GroupInfoBean>?>() {
                // A failed refresh only logs; reSelectMembersTag is not raised, so a later tap on
                // members can try again.
                override fun onError(ex: ApiException) {
                    showLog("GroupChatMessageActivity 刷新群组信息失败")
                }

                // Only the first group in the response is saved: its fields are copied into a
                // GroupInfoDbBean, and its users are stored as one JSON string.
                override fun onNext(groupInfos: List<GroupInfoBean>?) {
                    if (groupInfos != null && groupInfos.isNotEmpty()) {
                        //保存数据
                        val dbBean = GroupInfoDbBean()
                        dbBean.createTime = groupInfos[0].createTime
                        dbBean.createUserId = groupInfos[0].createUserId
                        dbBean.logo = groupInfos[0].logo
                        dbBean.name = groupInfos[0].name
                        dbBean.orgId = groupInfos[0].orgId
                        dbBean.groupId = groupInfos[0].groupId
                        dbBean.receiveMode = groupInfos[0].receiveMode
                        dbBean.type = groupInfos[0].type
                        dbBean.initial = groupInfos[0].initial
                        if (groupInfos[0].users != null && groupInfos[0].users!!.isNotEmpty()
                        ) {
                            val users = groupInfos[0].users
                            // Before saving, each user's remarkName is filled from the friend
                            // table when a non-blank remark exists; a failed lookup leaves that
                            // user unchanged.
                            for (groupBean in users!!) {
                                //保存数据前,先获取到ID，需要获取到备注信息
                                var bean: FriendBean? = null
                                try {
                                    bean =
                                        FriendDaoOpe.getInstance()
                                            .queryFriendByUserId(
                                                BaseApplication.getNorraRixContext(),
                                                groupBean.id
                                            )
                                } catch (e: Exception) {
                                    showLog("查询好友 失败")
                                }
                                if (bean != null) {
                                    if (StringUtils.isNotBlankAndEmpty(bean.remark)) {
                                        groupBean.remarkName = bean.remark
                                    }
                                }
                            }
                            dbBean.users = GsonUtil.toJson(groupInfos[0].users)
                        }
                        // The saved row is what selectMembers reads back on its retry.
                        GroupDaoOpe.getInstance()
                            .insertGroup(BaseApplication.getNorraRixContext(), dbBean)

                        // Counted only after a non-empty response is saved; an empty list neither
                        // counts nor reopens the picker.
                        reSelectMembersTag++
                        if (reStartSelectMembers) {
                            selectMembers()
                        }
                    }
                }

                override fun onComplete() {}
            })
    }


    /**
     * Requests the call detail only when token, companyId and meetingId are all non-blank;
     * otherwise nothing is requested, and the room is not entered from this path.
     */
    private fun getCallDetail() {
        if (StringUtils.isNotBlankAndEmpty(userToken)
            && StringUtils.isNotBlankAndEmpty(companyId)
            && StringUtils.isNotBlankAndEmpty(meetingId)
        ) {
            callModel.getCallDetail(bindToLifecycle(), meetingId)
        }
    }

    /**
     * true ends the call via finishGroupCall; false quits only the local user. Event 889900 is
     * posted right away, before either request answers; the result observers close the screen on
     * success.
     */
    private fun finishCall(isFinish: Boolean) {

        if (isFinish) callModel.finishGroupCall(meetingId, groupName, groupLogo)
        else callModel.quitGroupCall(userId, meetingId)
        EventBusUtils.sendEvent(EventBusEvent("889900"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK and 83 is the request code used when opening the picker; any
        // other result goes to the base class.
        if ((resultCode == -1) && requestCode == 83 && data != null) {
            if (data.getSerializableExtra("selectUserIds") != null) {
                selectedUsers =
                    data.getSerializableExtra("selectUserIds") as HashSet<UserInfo>
                if (selectedUsers!!.isNotEmpty()) {
                    val userIds = selectedUsers!!.map { it.userId }
                    inviteUsers(userIds.toList())
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Handles custom in-room messages. Commands 4 and 5 carry members as JSON: a single object
     * (starting with {) is stored with its own status, while an array (starting with [) is merged
     * with each status forced to "0". Command 2 posts vc_104 and a conversation list refresh, then
     * finishes. Other commands are only logged.
     */
    override fun onReceiveMessage(userId: String?, cmdID: Int, msg: String?) {
        when (cmdID) {
            4 -> if (StringUtils.isNotBlankAndEmpty(msg)) {
                if (msg!!.startsWith("{")) {
                    // A single object sent by onRoomLoaded arrives with status "1" and keeps it
                    // here.
                    val member: Member = GsonUtil.fromJson(msg, Member::class.java)!!
                    updateUserInfo(member.userId, member.name, member.avatar)
                    members[member.userId] = member
                    showLog("自定义消息邀请人 merge result = ${GsonUtil.toJson(members)}")
                } else {
                    if (msg.startsWith("[")) {
                        val arr = GsonUtil.fromJson(msg, Array<Member>::class.java)
                        if (arr != null && arr.isNotEmpty()) {
                            val memberEntries = arr.map {
                                it.status = "0"
                                updateUserInfo(it.userId, it.name, it.avatar)
                                it.userId to it
                            }
                            // putAll replaces any existing entry for the same user id.
                            members.putAll(memberEntries)
                            showLog("自定义消息邀请人 merge result = ${GsonUtil.toJson(members)}")
                        }

                    }
                }

            }
            5 -> if (StringUtils.isNotBlankAndEmpty(msg)) {

                if (msg!!.startsWith("{")) {
                    val member: Member = GsonUtil.fromJson(msg, Member::class.java)!!
                    updateUserInfo(member.userId, member.name, member.avatar)
                    members[member.userId] = member
                    showLog("自定义消息会议码进入会议 merge result = ${GsonUtil.toJson(members)}")
                } else {
                    if (msg.startsWith("[")) {
                        val arr = GsonUtil.fromJson(msg, Array<Member>::class.java)
                        if (arr != null && arr.isNotEmpty()) {
                            val memberEntries = arr.map {
                                it.status = "0"
                                updateUserInfo(it.userId, it.name, it.avatar)
                                it.userId to it
                            }
                            members.putAll(memberEntries)
                        }

                    }
                }
            }
            2 -> {
                EventBusUtils.sendEvent(EventBusEvent("vc_104", ""))
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_conversation_list", ""))
                toastShort(this, "发起者已结束会议")

                finish()
            }
            else -> {
                showLog("other cmdId = $cmdID")
            }
        }
    }

    /**
     * Listens on the main thread for tcp_receive_group_audio_video_msg. Type 11 for a different
     * meeting id is only logged; types 12, 13 and 14 are ignored; other types are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshImData(event: EventBusEvent<Message>) {
        if (event.code == "tcp_receive_group_audio_video_msg") {
            val data = event.data
            if (data != null) {
                showLog("聊天页面 接收到通话事件 " + GsonUtil.toJson(data))
                val code = data.msgType

                when (code) {
                    11 -> {
                        //接收来电事件的处理
                        //如果消息中的会议ID与本地不符，则为第三通话
                        val meetingId = data.meetingId

                        // Compares against the activity's meetingId, since the local val of the
                        // same name shadows it.
                        if (meetingId != this.meetingId) {
                            showLog("通话中，收到新通话请求，发送16-1")
                        }
                    }
                    12, 13, 14 -> {}

                    else -> {
                        showLog("收到的是其他通话拒接消息,不需要处理")
                    }
                }
            }

        }
    }


    /**
     * Keeps members in step with room presence events: vc_101 adds a joiner, vc_102 removes a
     * leaver, and vc_104 or im_login_multi closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPersonList(event: EventBusEvent<String>) {

        when (event.code) {
            /**人员进入房间
             * userId
             */
            "vc_101" -> {
                val userId = event.data
                // The local user and a null id are ignored.
                if (this@GroupCallActivity.userId == userId || userId == null) return
                showLog("有人员进入房间了。。。")
                // Known users are left as they are, so an invitee with status "0" keeps that
                // status after joining.
                if (!members.containsKey(userId)) {
                    val detail = detailBean
                    if (detail != null) {
                        // Name and avatar come first from the call detail's meetingMember list; if
                        // the detail has not arrived or lacks the user, getCacheInfo is used
                        // instead.
                        val bean = detail.meetingMember.firstOrNull { it.userId == userId }

                        if (bean != null) {
                            val member = Member(
                                bean.userId,
                                bean.name,
                                bean.avatar, meetingId, "1"
                            )
                            members[member.userId] = member
                            return
                        }
                    }


                    val cacheInfo = getCacheInfo(event)
                    val member = Member(
                        cacheInfo.userId,
                        cacheInfo.userName,
                        cacheInfo.userIcon, meetingId, "1"
                    )
                    members[member.userId] = member
                }
            }

            /**人员退出房间
             * userId
             */
            "vc_102" -> {
                val userId = event.data
                if (this@GroupCallActivity.userId == userId) return
                showLog("有人员退出房间了。。。")
                if (userId != null) {
                    if (members.containsKey(userId)) members.remove(userId)
                }
            }
            "vc_104", "im_login_multi" -> {
                finish()
            }
        }
    }

    /**
     * Looks up a UserInfo cached in MMKV with the user id as key. A missing, unparseable or null
     * result falls back to UserInfo(userId, "", ""), giving a member with an empty name and
     * avatar.
     */
    private fun getCacheInfo(event: EventBusEvent<String>): UserInfo {
        val data = event.data
        val cachedJson = MMKVUtil.getString(data!!)
        return try {
            GsonUtil.fromJson(cachedJson, UserInfo::class.java) ?: throw IllegalStateException()
        } catch (e: Exception) {
            UserInfo(event.data!!, "", "")
        }
    }


    /**
     * Back does not close the screen directly; it opens the same end/quit dialog as the close
     * button.
     */
    override fun onBackPressed() {
        showBottomDialog(members.size == 1)
    }

    /**
     * Builds a bottom dialog showing exactly one action: 结束通话 with line_one hidden when isFinish
     * is true, otherwise 退出通话 with line_two hidden. Each action closes the dialog before calling
     * finishCall, and each call replaces the previous helper.
     */
    private fun showBottomDialog(isFinish: Boolean) {
        helper = BottomDialogHelper(this, R.layout.layout_bottom_vc_quit_dialog, {
            val tvFinish = it.findViewById<TextView>(R.id.tv_finish)
            val tvQuit = it.findViewById<TextView>(R.id.tv_quit)

            tvFinish.text = "结束通话"
            tvQuit.text = "退出通话"
            if (isFinish) {
                tvFinish.setOnClickListener {
                    helper?.closeDialog()
                    finishCall(isFinish)
                }
                tvQuit.visibility = View.GONE
                it.findViewById<View>(R.id.line_one).visibility = View.GONE
            } else {
                tvQuit.setOnClickListener {
                    helper?.closeDialog()
                    finishCall(isFinish)
                }
                tvFinish.visibility = View.GONE
                it.findViewById<View>(R.id.line_two).visibility = View.GONE
            }
        }, {
        }, {})

        helper?.initView()
        helper?.show()
    }

    /**
     * Stops the timer and drops pending handler messages so neither touches views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissTime()
        handler?.removeCallbacksAndMessages(null)
    }
}
