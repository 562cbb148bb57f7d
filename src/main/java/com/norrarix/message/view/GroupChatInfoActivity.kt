package com.norrarix.message.view

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.util.GroupCacheHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.canAddMember
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.norrarix.flutter.EventGroupAddFriend
import com.norrarix.flutter.EventGroupNameAction
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.flutter.EventStartUserInfoPage
import com.norrarix.flutter.RefreshMsgTop
import com.norrarix.message.R
import com.norrarix.message.adapter.GroupMemberAdapter
import com.norrarix.message.databinding.ActivityGroupChatInfoBinding
import com.norrarix.message.group.group_info_setting.GroupManageActivity
import com.norrarix.message.group.group_info_setting.GroupManageSettingModel
import com.norrarix.message.view.tcpimpages.complainpages.ChoiceTypeComplainActivity
import com.norrarix.message.viewModel.GroupInfoViewModel
import me.jessyan.autosize.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatInfoActivity :
    MyUseBindingActivity<ActivityGroupChatInfoBinding>() {
    private val contentViewResId: Int = R.layout.activity_group_chat_info
    private lateinit var adapter: GroupMemberAdapter
    /**
     * Latest GroupInfoBean applied by parseGroupInfo; it is null until the first getGroupInfo
     * response, so every read uses a safe call.
     */
    private var groupInfo: GroupInfoBean? = null
    /**
     * IM token read in initSwitchListener and passed to the mute open and close requests; it stays
     * empty when UserHolder has no token bean.
     */
    private var imToken = ""
    /**
     * Group id from the "targetId" extra; it stays empty if the extra is missing or blank, and
     * every request and local lookup here is keyed on it.
     */
    var targitId = ""
    var name = ""
    var isOpenDisturb = false
    /**
     * Holds the requested name between the rename request (request code 52) and its observers:
     * success copies it into name and groupInfo, and failure clears it.
     */
    private var newName = ""
    /**
     * Set to true just before an exit request made from this screen, so the
     * "tcp_exit_refresh_group_list" branch in receiveEvent does not treat that exit as one made on
     * another device.
     */
    private var manualExitGroup: Boolean = false
    /**
     * Starts as true and is handed to the adapter in initLogic before any data arrives;
     * parseGroupInfo replaces it with whether createUserId equals the current user.
     */
    private var isCreate: Boolean = true
    private var isOrgGroup = false
    private var companyId: String = ""
    private var isOpenTop = false
    /**
     * Copy of groupInfo.banned; initComplainState treats 2 as a banned group.
     */
    private var complainState = 0
    /**
     * Display source for the member grid: the optional "-1" and "-2" placeholders first, then the
     * real members. Every write to the local database filters out both placeholder ids.
     */
    private val groupPersonList =
        ArrayList<GroupMemberBean>()

    /**
     * When true, a successful creator transfer continues straight into an exit request in the
     * transformCreate success observer.
     */
    private var isTransAndExit = false
    private var inviteMemberList: ArrayList<UserInfo> = ArrayList()
    private var selectUserMembers: HashSet<UserInfo> = HashSet()
    private var selectUserMemberUserIds: HashSet<String> = HashSet()

    private val viewModel: GroupInfoViewModel by viewModels()
    /**
     * Cap on the number of grid entries, placeholders included, applied in showMemberList.
     */
    private val maxGroupSize = 10

    override fun getContentViewResId(): Int = contentViewResId

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityGroupChatInfoBinding {
        return ActivityGroupChatInfoBinding.inflate(layoutInflater)
    }

    /**
     * Reads the extras and the cached pin and mute state before calling initSwitchListener,
     * because that method sets the switches from isOpenTop and isOpenDisturb. A blank extra leaves
     * the empty default in place.
     */
    override fun initImmersion() {
        setPageTitle("群组信息")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) {
            onBackPressed()
        }

        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetName"))) {
                name = intent.getStringExtra("targetName") ?: ""
            }

            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetId"))) {
                targitId = intent.getStringExtra("targetId") ?: ""
                //用来查看当前聊天界面对应的群组id是否开启了免打扰
                isOpenDisturb = DisturbCacheHolder.checkGroupIdIsOpenDisturb(targitId)
                //用来查看当前至顶
                isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targitId)
                Logger.i("--执行-当前群组的id-", "---targitId---$targitId")
            }
            initSwitchListener()
        }
    }

    /**
     * Sets both switches before the pin listener is attached, so restoring the saved state does
     * not send a pin request. Each later toggle sends requestTop with the current groupInfo name
     * and logo, which are null until the first group info arrives. The mute listener is attached
     * later, in initLogic.
     */
    private fun initSwitchListener() {
        val imTokenBean = UserHolder.getImTokenBean()
        imToken = imTokenBean?.token ?: ""
        binding.topSwitch.setCheckedNoEvent(isOpenTop)
        binding.noticeSwitch.setCheckedNoEvent(isOpenDisturb)
        binding.topSwitch.setOnCheckedChangeListener { _, isChecked ->
            this.isOpenTop = isChecked
            val groupName = groupInfo?.name
            viewModel.requestTop(
                this,
                userId,
                targitId,
                groupName = groupName,
                groupHead = groupInfo?.logo,
                isChecked
            )
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        // Five columns; the spacing below shares out the screen width left over after the two side
        // margins and five item widths.
        binding.rvGroupMemberList.layoutManager = GridLayoutManager(mContext, 5)
        val screenWith = ScreenUtils.getScreenSize(mContext)[0]
        // Worked example: a 1080 px width at density 3 gives 1080 - 57*2 - 141*5 = 261, and
        // integer division by 20 gives 13 px.
        val itemSpace =
            (screenWith - DeviceUtil.dip2px(mContext, 19f) * 2 - DeviceUtil.dip2px(
                mContext,
                47f
            ) * 5) / 20
        binding.rvGroupMemberList.addItemDecoration(
            SpaceItemDecoration(
                itemSpace,
                5
            )
        )

        binding.groupMangeLabel.setOnClickListener(this)
        // Name and avatar editing is handed off by posting EventGroupNameAction; a user without
        // ownGroupManagePermission only gets a toast.
        binding.groupNameAvatarLayout.setOnClickListener {
            if (groupInfo?.ownGroupManagePermission() == true) {
                EventBus.getDefault()
                    .post(EventGroupNameAction(targitId, groupInfo?.name, groupInfo?.logo))
            } else {
                toast("只有创建者才可以修改群名称和群头像")
            }

        }
    }


    /**
     * Order matters here. Observers are registered first, and the adapter is created before
     * getGroupInfo, because the response path ends in showMemberList, which reads the lateinit
     * adapter and would throw if it were not yet set.
     */
    override fun initLogic() {
        super.initLogic()
        getObservable()

        adapter = GroupMemberAdapter(
            mContext!!,
            groupPersonList,
            object : GroupMemberAdapter.MyItemClickListener {
                // Posts the ids of all real members, with placeholders filtered out, together with
                // the value 1 and the group id.
                override fun addItem(position: Int) {
                    val showPersonList = groupPersonList.filter {
                        it.id != "-1" && it.id != "-2"
                    }
                    val showUserIds = showPersonList.map { it.id }
                    EventBus.getDefault()
                        .post(
                            EventGroupAddFriend(
                                ArrayList(showUserIds),
                                1,
                                targitId
                            )
                        )
                }

                // Builds the removal candidates from the current user's identity. With identity 1
                // it offers every other member except identity-1 members; with identity 2 it
                // offers every other member except identity 1 and 2 members; with any other
                // identity it offers nobody. first() throws if the current user is not in
                // groupPersonList. The picker uses request code 71, handled in onActivityResult.
                override fun cancelItem(position: Int) {
                    val currentUser = groupPersonList.filter {
                        it.id == userId
                    }.first()
                    val canSelectPersonList = when (currentUser.identity) {
                        1 -> {
                            groupPersonList.filter {
                                it.id != "-1" && it.id != "-2" && it.id != userId && it.identity != 1
                            }
                        }
                        2 -> {
                            groupPersonList.filter {
                                it.id != "-1" && it.id != "-2" && it.id != userId && it.identity != 1 && it.identity != 2
                            }
                        }
                        else -> emptyList()
                    }.map {
                        UserInfo(it.id, it.headimg, it.name, it.remarkName)
                    }

                    ARouter.getInstance()
                        .build("/addressbook/WithDataListSelectActivity")
                        .withString("title", "移除成员")
                        .withBoolean("isMultiType", true)
                        .withInt("type", 3)
                        .withSerializable("outPersonList", ArrayList(canSelectPersonList))
                        .navigation(this@GroupChatInfoActivity, 71)
                }

                // position indexes adapter.mData, the possibly capped list passed in
                // showMemberList. Org groups also pass companyId with page type 3; other groups
                // use type 2.
                override fun clickItem(position: Int) {
                    if (!isOrgGroup) { //如果不是内部团队
                        EventBus.getDefault()
                            .post(EventStartUserInfoPage(adapter.mData[position].id, 2))
                    } else { //如果是内部团队群组
                        EventBus.getDefault()
                            .post(
                                EventStartUserInfoPage(
                                    adapter.mData[position].id,
                                    3,
                                    companyId
                                )
                            )
                    }
                }
            })
        adapter.setIsCreate(isCreate)
        binding.rvGroupMemberList.adapter = adapter
        binding.clearMsgRecord.setOnClickListener(this)
        binding.translateGroupCreatePersonLayout.setOnClickListener(this)
        binding.complainGroupLayout.setOnClickListener(this)
        binding.groupMemberViewAll.setOnClickListener(this)
        binding.groupQrCodeLayout.setOnClickListener(this)
        binding.deleteAndBack.setOnClickListener(this)
        // The success callbacks do nothing. On failure the switch returns to isOpenDisturb, which
        // is not changed by a successful request here; only parseGroupInfo and the disturb events
        // in receiveEvent update it after start-up.
        binding.noticeSwitch.setOnCheckedChangeListener { _, b ->
            if (b) {
                ImServiceNetUtil.openGroupDisturb(bindToLifecycle(), imToken, targitId, {

                }) {
                    binding.noticeSwitch.setCheckedNoEvent(isOpenDisturb)
                }
            } else {
                ImServiceNetUtil.closeGroupDisturb(bindToLifecycle(), imToken, targitId, {

                }) {
                    binding.noticeSwitch.setCheckedNoEvent(isOpenDisturb)
                }
            }
        }
        getGroupInfo()
    }

    /**
     * Connects the outcome of each ViewModel request to its follow-up; most error observers only
     * close the loading dialog and show the message.
     */
    private fun getObservable() {
        // Updates the title, the cached group info and the local group table with newName, which
        // the request-code-52 branch of onActivityResult set before sending the request.
        viewModel.updateGroupNameSuccessObservable.observe(this) {
            dismissDialog()
            toast("修改群组名称成功")
            name = newName
            binding.groupNameValueTv.text = name
            groupInfo?.apply {
                name = newName
                GroupCacheHolder.setGroupInfo(UserInfo(groupId, logo, name))
            }
            GroupDaoOpe.getInstance()
                .updateGroupName(mContext, name, targitId)
        }
        viewModel.updateGroupNameErrorObservable.observe(this) {
            dismissDialog()
            newName = ""
            toast(it)
        }
        // it!! throws if the ViewModel posts null here.
        viewModel.getGroupInfoSuccessObservable.observe(this) {
            dismissDialog()
            parseGroupInfo(it!!)
        }
        viewModel.getGroupInfoErrorObservable.observe(this) {
            dismissDialog()
            toast(it)
        }

        // Turns inviteMemberList, filled in the request-code-68 branch before the request, into
        // members appended after the existing entries. It then stores the real members locally and
        // clears the list, so a later success cannot add the same users twice.
        viewModel.inviteFriendsSuccessObservable.observe(this) {
            dismissDialog()
            val innerAddMemberList = inviteMemberList.map {
                GroupMemberBean(it.userIcon, it.userId, it.userName)
            }
            groupPersonList.addAll(innerAddMemberList)
            GroupDaoOpe.getInstance()
                .updateGroupMember(
                    mContext,
                    ArrayList(groupPersonList.filter {
                        it.id != "-1" && it.id != "-2"
                    }),
                    targitId
                )
            inviteMemberList.clear()
            showMemberList()
            toast("添加成员成功")
        }

        viewModel.inviteFriendsErrorObservable.observe(this) {
            dismissDialog()
            toast(it)
        }

        // Keeps every entry whose id was not among the picked ids and writes the real members
        // locally, then clears the set. An empty set skips the whole update, toast and broadcast
        // included.
        viewModel.deleteGroupMembersSuccessObservable.observe(this) {
            dismissDialog()
            if (selectUserMemberUserIds.isNotEmpty()) {
                val innerRemoveMemberList = groupPersonList.filter {
                    !selectUserMemberUserIds.contains(it.id)
                }
                groupPersonList.clear()
                groupPersonList.addAll(innerRemoveMemberList)
                GroupDaoOpe.getInstance()
                    .updateGroupMember(
                        mContext,
                        ArrayList(groupPersonList.filter {
                            it.id != "-1" && it.id != "-2"
                        }),
                        targitId
                    )
                selectUserMemberUserIds.clear()
                showMemberList()
                toast("移除成员成功")
                EventBusUtils.sendEvent(
                    EventBusEvent(
                        "Event_refresh_message_list_group_single_info_change",
                        targitId
                    )
                )
            }
        }
        viewModel.deleteGroupMembersErrorObservable.observe(this) {
            dismissDialog()
            toast(it)
        }
        // For a non-org creator, index 1 is dropped (the position of the "-2" placeholder when
        // both placeholders were added) and the dissolve button is hidden. The transfer row is
        // hidden and the adapter is told the user is no longer creator. With isTransAndExit the
        // loading dialog stays open while the exit runs, and manualExitGroup is set first so the
        // later exit event does not raise the other-device dialog.
        viewModel.transformCreateSuccessObservable.observe(this) {
            if (!isOrgGroup && isCreate) {
                groupPersonList.removeAt(1)
                binding.dissolveGroup.visibility = View.GONE
            }
            binding.translateGroupCreatePersonLayout.visibility = View.GONE
            adapter.setIsCreate(false)
            adapter.notifyDataSetChanged()
            if (isTransAndExit) {
                setManualExitGroup(true)
                viewModel.exitGroup(bindToLifecycle(), targitId, getAccessToken()!!)
            } else {
                dismissDialog()
            }
        }

        viewModel.transformCreateErrorObservable.observe(this) {
            dismissDialog()
            toast(it)
        }

        // Local cleanup and broadcasts run before the activity finishes with its result.
        viewModel.exitGroupSuccessObservable.observe(this) {
            dismissDialog()
            exitGroupDataDeal(targitId)
            exitGroupUIDeal()
        }

        viewModel.exitGroupErrorObservable.observe(this) {
            dismissDialog()
            toast(it)
        }

        // Returns -1 (Activity.RESULT_OK) with isExit "true", the same result exitGroupUIDeal
        // gives, and deletes the local group row. Unlike an exit, it leaves the session row
        // unchanged.
        viewModel.dissolveGroupSuccessObservable.observe(this) {
            dismissDialog()
            val intent = Intent()
            intent.putExtra("isExit", "true")
            setResult(-1, intent)
            GroupDaoOpe.getInstance().deleteData(mContext, targitId)
            finish()
        }

        viewModel.dissolveGroupErrorObservable.observe(this) {
            dismissDialog()
            toast(it)
        }
    }

    //退出群组后的数据处理
    private fun exitGroupDataDeal(targetId: String) {
        // Shared by an exit started here and one reported from another device. The session, if one
        // exists for this user and group, is hidden with sessionHidden = 1 rather than deleted.
        // Then the local group row is removed and the group list, message list and group info
        // listeners are notified.
        SessionDaoOpe.getInstance().querySessionByUid_SessionId(this, userId, targetId)
            ?.apply {
                sessionHidden = 1
                SessionDaoOpe.getInstance().updateSession(this@GroupChatInfoActivity, this)
                EventBusUtils.sendEvent(EventBusEvent("tcp_session_change"))
            }
        GroupDaoOpe.getInstance().deleteData(mContext, targetId)
        EventBusUtils.sendEvent(EventBusEvent("Event_refresh_group_list", "-1"))
        EventBusUtils.sendEvent(
            EventBusEvent(
                "Event_refresh_message_list_group_msg_dismiss",
                targetId
            )
        )
        EventBus.getDefault().post(EventRefreshGroupInfo())
    }


    //退出群组后的UI处理
    private fun exitGroupUIDeal() {
        // -1 is Activity.RESULT_OK; isExit "true" tells the caller the group is gone for this
        // user.
        val intent = Intent()
        intent.putExtra("isExit", "true")
        setResult(-1, intent)
        finish()
    }

    /**
     * Applies a fresh GroupInfoBean to the header, the management and QR rows, the cache and the
     * member grid. groupInfo must be assigned before updateGroupMemberList, because its
     * placeholder checks read groupInfo?.canAddMember() and canDelMember().
     */
    private fun parseGroupInfo(it: GroupInfoBean) {
        ImageLoaderUtils.showRoundedImg(
            this,
            it.logo,
            binding.groupAvatarIcon,
            13
        )
        binding.groupAvatarIcon.setOnClickListener { _ ->
            TaskImagePreviewActivity.open(this, it.logo)
        }
        binding.groupNameValueTv.text =
            it.name
        binding.groupInfoManageEnterLayout.visibility = if (it.ownGroupManagePermission()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.groupQrCodeLayout.visibility = if (it.canAddMember()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        groupInfo = it
        complainState = it.banned
        GroupCacheHolder.setGroupInfo(UserInfo(it.groupId, it.logo, it.name))

        // Cleared so that a repeated refresh rebuilds the list instead of appending to it.
        groupPersonList.clear()

        isCreate = it.ownGroupManagePermission()
        isCreate = it.createUserId == userId

        binding.groupNameValueTv.text =
            it.name
        if (it.type == 1) {
            companyId = it.orgId
        }
        isOrgGroup = it.isCompanyGroup()
        isOrgGroup = it.type == 1
        // Org groups (type 1) hide the rename arrow and the transfer, exit and dissolve rows; in
        // other groups only the creator sees transfer and dissolve.
        if (!isOrgGroup) {
            if (isCreate) {
                binding.translateGroupCreatePersonLayout.visibility = View.VISIBLE
                binding.dissolveGroup.visibility = View.VISIBLE
            } else {
                binding.translateGroupCreatePersonLayout.visibility = View.GONE
                binding.dissolveGroup.visibility = View.GONE
            }
            binding.dissolveGroup.setOnClickListener(this)
        } else {
            binding.groupNameNext.visibility = View.GONE
            binding.translateGroupCreatePersonLayout.visibility = View.GONE
            binding.deleteAndBack.visibility = View.GONE
            binding.dissolveGroup.visibility = View.GONE
            binding.groupQuitLayout.visibility = View.GONE
        }


        // For each member, a non-blank remark from the local friend table overwrites remarkName; a
        // failed lookup is logged and the member is kept unchanged. The real members are saved
        // locally before updateGroupMemberList adds the placeholders.
        if (it.users != null && it.users!!.isNotEmpty()) {
            val newList = ArrayList<GroupMemberBean>()
            it.users!!.forEach { item ->
                var friendBeanHolder: FriendBean? = null
                try {
                    friendBeanHolder =
                        FriendDaoOpe.getInstance().queryFriendByUserId(mContext, item.id)
                } catch (e: Exception) {
                    showLog("查询好友 失败")
                }
                if (friendBeanHolder != null && StringUtils.isNotBlankAndEmpty(friendBeanHolder.remark)) {
                    item.remarkName = friendBeanHolder.remark
                }
                newList.add(item)
            }

            GroupDaoOpe.getInstance()
                .updateGroupMember(
                    mContext,
                    ArrayList(newList),
                    it.groupId
                )
            updateGroupMemberList(isOrgGroup, isCreate, newList)
        } else {
            updateGroupMemberList(isOrgGroup, isCreate, null)
        }
        // receiveMode 2 marks a muted group; the mute switch itself is not reset here.
        isOpenDisturb = it.receiveMode == 2
    }

    /**
     * The response comes back through getGroupInfoSuccessObservable or
     * getGroupInfoErrorObservable, and both close this loading dialog.
     */
    private fun getGroupInfo() {
        getLoadingDialog("", false)

        viewModel.getGroupInfo(
            bindToLifecycle(),
            targitId,
            getAccessToken()
        )
    }

    /**
     * Placeholders are added only for non-org groups and only as groupInfo allows, "-1" before
     * "-2", always ahead of the members.
     */
    private fun updateGroupMemberList(
        isGroupType: Boolean,
        isCreate: Boolean,
        arrayList: List<GroupMemberBean>?
    ) {
        if (!isGroupType) {
            if (groupInfo?.canAddMember() == true) {
                groupPersonList.add(GroupMemberBean("", "-1", ""))
            }

            if (groupInfo?.canDelMember() == true) {
                groupPersonList.add(GroupMemberBean("", "-2", ""))
            }

        }
        if (arrayList != null && arrayList.isNotEmpty()) {
            groupPersonList.addAll(arrayList)
        }
        showMemberList()
    }

    /**
     * Example: two placeholders plus 12 members make 14 entries, so only the first 10 go to the
     * adapter and 8 members show. Up to 10 entries the adapter gets groupPersonList itself; above
     * that it gets a copy from toList, so later list changes need another call to this method.
     */
    private fun showMemberList() {
        val memberList =
            if (groupPersonList.size <= maxGroupSize) groupPersonList else {
                groupPersonList.subList(0, maxGroupSize).toList()
            }
        adapter.setSourceList(memberList)
    }

    /**
     * Matches the clicked view against each binding field by identity.
     */
    override fun onNoDoubleClick(v: View) {
        if (v === binding.groupMangeLabel) {
            // The groupInfo flags use 1 for off, so any other value, and a null groupInfo, turn
            // the option on.
            val model = GroupManageSettingModel(
                canAddMember = groupInfo?.addMember != 1,
                canOpenVoice = groupInfo?.voice != 1,
                canAtMember = groupInfo?.hintMember != 1
            )
            GroupManageActivity.open(this, targitId, model)
        } else if (v === binding.clearMsgRecord) {
            // The message embeds the group name; the right button clears this chat, and the left
            // button only closes the dialog.
            val clearMsgDialog =
                MyDialog(
                    mContext!!,
                    278,
                    144,
                    "确定删除$name" + "的群组信息吗？",
                    true,
                    true,
                    0
                )

            clearMsgDialog.setCanceledOnTouchOutside(true)
            clearMsgDialog.show()
            clearMsgDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                // The clear marker is saved after the deletion, so it is not among the messages
                // deleted for this chat. The activity then closes with RESULT_OK.
                override fun clickRightBtn() {
                    clearMsgDialog.dismiss()
                    //清空聊天记录
                    MessageDaoOpe.getInstance().deleteMessageListByUid_ChatId(
                        this@GroupChatInfoActivity,
                        userId, targitId
                    )
                    //清空数据库会话记录
                    SessionDaoOpe.getInstance()
                        .clearSingleRecord(this@GroupChatInfoActivity, userId, targitId)
                    MessageDaoOpe.getInstance().saveClearRecordMessage(
                        this@GroupChatInfoActivity,
                        userId,
                        targitId, System.currentTimeMillis()
                    )
                    //通知刷新页面
                    EventBusUtils.sendEvent(EventBusEvent("tcp_group_clear_msglist", ""))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
            clearMsgDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                    clearMsgDialog.dismiss()
                }
            })
        } else if (v === binding.translateGroupCreatePersonLayout) {
            translateEvent()
        } else if (v === binding.complainGroupLayout) {
            initComplainState()
        } else if (v === binding.groupNameValueTv) {
            // Only the creator may rename. The current title is cut to its first 30 characters
            // before being passed to the name editor, whose result arrives under request code 52.
            if (isCreate) {
                var groupName = binding.groupNameValueTv.text.toString()
                if (groupName.length > 30) groupName = groupName.substring(0, 30)
                ARouter.getInstance().build("/Personal/PersonNameActivity")
                    .withString("type", "groupName")
                    .withString("name", groupName).navigation(
                        this,
                        52
                    )
            } else {
                toast("只有创建者才可以修改")
            }

        } else if (v === binding.groupQrCodeLayout) {
            // Same member id list as in addItem, with an empty list and an extra 1 added to the
            // event.
            val showUserList = groupPersonList.filter {
                it.id != "-1" && it.id != "-2"
            }
            val userIds = showUserList.map {
                it.id
            }
            EventBus.getDefault()
                .post(EventGroupAddFriend(ArrayList(userIds), 1, targitId, emptyList(), 1))
        } else if (v === binding.groupMemberViewAll) {
            //查看全部成员暂不处理
        } else if (v === binding.deleteAndBack) {
            // groupPersonList counts placeholders too. With both placeholders, the creator plus
            // one other member gives 4 > 3, so the creator must transfer before leaving; otherwise
            // a plain exit is offered.
            if (isCreate && groupPersonList.size > 3) {
                //如果是群组创建者且还有两个人以上，需要创建者去转让之后才可以再退出群。
                //转让&退出页面
                val holder = object :
                    DialogHolder(this@GroupChatInfoActivity, R.layout.dialog_translate_and_exit_group, Gravity.CENTER) {
                    override fun bindView(dialogView: View) {
                        val confirm = dialogView.findViewById<TextView>(R.id.confirm)
                        confirm.setOnClickListener {
                            dialog?.dismiss()
                            // The flag is set before translateEvent so the transfer success
                            // observer goes on into the exit; cancel resets it.
                            isTransAndExit = true
                            translateEvent()
                        }
                        val cancel = dialogView.findViewById<TextView>(R.id.cancel)
                        cancel.setOnClickListener {
                            isTransAndExit = false
                            dialog?.dismiss()
                        }
                    }
                }
                holder.initView()
                holder.show(true)
            } else {
                exitGroup()
            }
        } else if (v === binding.dissolveGroup) {
            if (isCreate) { //只有群组创建者才可以解散群
                dissovleGroup()
            }
        }
    }

    /**
     * complainState 2 shows the banned notice instead of the complaint flow; any other value opens
     * ChoiceTypeComplainActivity with sessionType 2 and this group id.
     */
    private fun initComplainState() {
        if (complainState == 2) {
            showComplainDialog("经审核，您投诉的群组存在违规行为，系统已封禁此群")
        } else {
            val intent = Intent(this, ChoiceTypeComplainActivity::class.java)
            intent.putExtra("sessionType", 2)
            intent.putExtra("targetId", targitId)
            startActivity(intent)
        }
    }

    /**
     * The dialog can be closed only with its button, because the back key and outside touches are
     * disabled.
     */
    private fun showComplainDialog(content: String) {
        val contentView = View.inflate(this, R.layout.dialog_group_dissolved_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(
            this,
            contentView!!,
            Gravity.CENTER
        )
        contentView.findViewById<TextView>(R.id.tv_comfirm_button).setOnClickListener {
            dialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_show_content).text = content
        contentView.findViewById<TextView>(R.id.tv_deal_black_desc).visibility = View.GONE
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * manualExitGroup is set before the request so the exit event that follows is not treated as
     * coming from another device; success is handled by exitGroupSuccessObservable.
     */
    private fun exitGroup() {
        val exitDialog =
            MyDialog(
                mContext!!,
                278,
                144,
                "退出后不会通知群组中其他成员，\n且不会再接收此群组消息",
                true,
                true,
                0
            )
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.show()
        exitDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                exitDialog.dismiss()
                getLoadingDialog("", false)
                setManualExitGroup(true)
                viewModel.exitGroup(bindToLifecycle(), targitId, getAccessToken())
            }
        })

        exitDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                exitDialog.dismiss()
            }
        })
    }

    /**
     * Reached only by the creator, through the click guard and the visibility set in
     * parseGroupInfo; success goes to dissolveGroupSuccessObservable.
     */
    private fun dissovleGroup() {
        //解散群组
        val dissovleDialog =
            MyDialog(
                mContext!!,
                278,
                144,
                "您确定要解散该群组吗？",
                true,
                true,
                0
            )
        dissovleDialog.setCanceledOnTouchOutside(true)
        dissovleDialog.show()
        dissovleDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dissovleDialog.dismiss()
                getLoadingDialog("", false)
                viewModel.dissolveGroup(bindToLifecycle(), targitId, getAccessToken())
            }
        })
        dissovleDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                dissovleDialog.dismiss()
            }
        })
    }

    /**
     * Requires more than 3 entries in adapter.mData, which showMemberList caps at 10. The
     * candidates are every member except the current user, taken from groupPersonList. The two
     * removeAt(0) calls drop the head entries, where updateGroupMemberList puts the "-1" and "-2"
     * placeholders. Request code 69 carries the choice back.
     */
    private fun translateEvent() {
        if (isCreate) {
            if (adapter.mData.size > 3) {
                val canSwitchList: ArrayList<UserInfo> = ArrayList()
                groupPersonList.forEach {
                    if (it.id != userId) {
                        canSwitchList.add(UserInfo(it.id, it.headimg, it.name))
                    }
                }
                canSwitchList.removeAt(0)
                if (isCreate) {
                    canSwitchList.removeAt(0)
                }
                ARouter.getInstance().build("/addressbook/WithDataListSelectActivity")
                    .withString("title", "转换群组创建者").withBoolean("isMultiType", false).withInt(
                        "type",
                        1
                    )
                    .withSerializable("outPersonList", canSwitchList).navigation(
                        this,
                        69
                    )
            }
        }
    }

    /**
     * Only RESULT_OK results that carry data are handled, and each request code maps to one flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Keeps only picked users who are neither current members nor the current user.
                // Example: picking A, B and self when B is already a member sends only A. An empty
                // result sends nothing and leaves inviteMemberList empty.
                68 -> {
                    if (data.getSerializableExtra("selectUserIds") != null) {
                        val selectUsers =
                            data.getSerializableExtra("selectUserIds") as HashSet<UserInfo>
                        val innerUserIds = groupPersonList.map { it.id }
                        val innerInviteMemberList = selectUsers.filter {
                            !innerUserIds.contains(it.userId) && it.userId != userId
                        }
                        inviteMemberList = ArrayList(innerInviteMemberList)
                        //发送邀请信息
                        if (inviteMemberList.isNotEmpty()) {
                            val requestInfo = HashMap<String, Any>()
                            requestInfo["groupId"] = targitId
                            requestInfo["userIds"] = inviteMemberList.map { it.userId }
                            showLoading()
                            viewModel.inviteFriends(
                                bindToLifecycle(),
                                requestInfo,
                                getAccessToken()
                            )
                        }
                    }
                }
                // The local userId shadows the activity's userId for the rest of this branch, so
                // requestInfo["targetUserId"] is the picked user. userName stays empty if the id
                // is not in groupPersonList, and the prompt adds the exit wording when
                // isTransAndExit is set.
                69 -> { //这里只有转让群主的时候进行处理
                    if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("userId"))) {
                        val userId = data.getStringExtra("userId") ?: ""
                        var userName = ""
                        groupPersonList.forEach {
                            if (it.id == userId) {
                                userName = it.name
                            }
                        }
                        val content = if (isTransAndExit) {
                            "确认要将群组创建者转让给$userName\n并退出该群组吗？"
                        } else {
                            "确认要将群组创建者转让给$userName" + "吗？"
                        }
                        val clearMsgDialog =
                            MyDialog(
                                mContext!!, 278, 144,
                                content,
                                true, true, 0
                            )

                        clearMsgDialog.setCanceledOnTouchOutside(true)
                        clearMsgDialog.show()
                        clearMsgDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                            override fun clickRightBtn() {
                                clearMsgDialog.dismiss()
                                getLoadingDialog("", false)
                                val requestInfo = HashMap<String, String>()
                                requestInfo["groupId"] = targitId
                                requestInfo["name"] = name
                                requestInfo["targetUserId"] = userId
                                viewModel.transformCreate(
                                    bindToLifecycle(),
                                    requestInfo,
                                    getAccessToken()!!
                                )
                            }
                        })
                        clearMsgDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                            override fun clickLeftBtn() {
                                clearMsgDialog.dismiss()
                            }
                        })
                    }
                }
                // Codes 70 and 84 only reload the group info.
                70 -> {
                    getGroupInfo()
                }
                // A missing extra keeps the previous set. The current user's own id is left out of
                // the request, while the success observer filters groupPersonList by the
                // unfiltered set.
                71 -> {
                    if (data.getSerializableExtra("selectUserIds") != null) {
                        selectUserMemberUserIds =
                            data.getSerializableExtra("selectUserIds") as HashSet<String>
                    }
                    if (selectUserMemberUserIds.isNotEmpty()) {
                        val requestInfo = HashMap<String, Any>()
                        requestInfo["groupId"] = targitId
                        requestInfo["userIds"] =
                            selectUserMemberUserIds.filter { it != userId }
                        showLoading()
                        viewModel.deleteGroupMembers(
                            bindToLifecycle(),
                            requestInfo,
                            getAccessToken()!!
                        )
                    }
                }
                84 -> getGroupInfo()
                // newName is stored before the request because the success observer copies it into
                // name and the error observer clears it.
                52 -> {
                    if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("groupName"))) {
                        newName = data.getStringExtra("groupName") ?: ""
                        getLoadingDialog("", false)
                        val requestInfo = HashMap<String, String>()
                        requestInfo["groupId"] = targitId
                        requestInfo["name"] = newName
                        viewModel.updateGroupName(
                            bindToLifecycle(),
                            requestInfo,
                            getAccessToken()!!
                        )
                    }
                }
            }

        }

    }

    /**
     * Uses EventBus's default POSTING mode, so getGroupInfo runs on the thread that posted the
     * event, unlike the MAIN subscribers below.
     */
    @Subscribe
    fun acceptRefreshGroup(body: EventRefreshGroupInfo) {
        getGroupInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isRefreshMsgTop(msg: RefreshMsgTop) {
        throw NullPointerException()
    }

    /**
     * Reacts only to "tcp_group_chat_receive" messages for this group whose msgType is 50007, and
     * reloads the group info for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImMsg(data: EventBusEvent<Message>) {
        if (null != data.data && null != data.data) {
            when (data.code) {
                "tcp_group_chat_receive" -> {
                    val message = data.data
                    if (message != null && message.appChatId == targitId && message.msgType == 50007) {
                        getGroupInfo()
                    }
                }
            }
        }
    }

    /**
     * Handles mute changes and exits made elsewhere; the payload must be a String equal to
     * targitId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(data: EventBusEvent<Any>) {
        if (null != data.data && data.data is String) {
            val userIdOrTargetId = data.data as String
            when (data.code) {
                "tcp_group_disturb_add" -> {
                    if (userIdOrTargetId == targitId) {
                        // Field, cache and switch are updated together, so a later visit reads the
                        // same state from DisturbCacheHolder.
                        isOpenDisturb = true
                        DisturbCacheHolder.saveGroupDisturbId(targitId)
                        binding.noticeSwitch.setCheckedNoEvent(isOpenDisturb)
                    }
                }
                "tcp_group_disturb_remove" -> {
                    if (userIdOrTargetId == targitId) {
                        isOpenDisturb = false
                        DisturbCacheHolder.removeGroupDistuebId(targitId)
                        binding.noticeSwitch.setCheckedNoEvent(isOpenDisturb)
                    }
                }
                "tcp_exit_refresh_group_list" -> {
                    // Skipped when manualExitGroup is set. Otherwise local data is cleaned up at
                    // once, and the page closes only after the user confirms; the last calls leave
                    // the dialog closable by its button alone.
                    if (userIdOrTargetId == targitId && !manualExitGroup) {
                        //说明用户没有主动退出群组，是在其他端退出的群组，提示后关闭页面
                        exitGroupDataDeal(userIdOrTargetId)
                        val confirmDialog =
                            MyDialog(
                                mContext!!,
                                278,
                                144,
                                "您已在其他端退出了该群组",
                                true, false, 0
                            )
                        confirmDialog.setCanceledOnTouchOutside(true)
                        confirmDialog.show()
                        confirmDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                            override fun clickRightBtn() {
                                exitGroupUIDeal()
                            }
                        })
                        confirmDialog.setCanceledOnTouchOutside(false)
                        confirmDialog.setCancelable(false)
                    }

                }
            }
        }

    }

    /**
     * Public setter called before each exit request started here.
     */
    fun setManualExitGroup(manualExitGroup: Boolean) {
        this.manualExitGroup = manualExitGroup
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

}
