/*
 * Shows the settings screen for a one-to-one chat: the peer's avatar and name, switches for
 * do-not-disturb and pinning, and actions to clear the history, start a group, open the peer's
 * profile or file a complaint. initImmersion reads the values from intent extras and seeds both
 * switches from local caches before their listeners are attached. Switch changes go out through
 * network or view-model calls. Confirmed disturb changes come back as EventBus events, which
 * update the field, the cache, the switch and the session table together. Group creation either
 * posts an event for another screen or, from an activity result, calls the group service and
 * navigates to the new group chat.
 */
package com.norrarix.message.view

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.util.GroupService
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.GroupCreateBean
import com.norrarix.ddbeslibrary.bean.GroupInviteUserInfoBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.flutter.EventGroupAddFriend
import com.norrarix.flutter.EventGroupAddFriendUser
import com.norrarix.flutter.EventStartGroupChat
import com.norrarix.flutter.EventStartUserInfoPage
import com.norrarix.flutter.EventUpdateSession
import com.norrarix.flutter.RefreshMsgTop
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityImmessagedetailBinding
import com.norrarix.message.view.tcpimpages.complainpages.ChoiceTypeComplainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * getContentViewResId returns the layout id, which defaults to the detail layout;
 * inflateViewBinding creates the binding itself.
 */
class SingleChatInfoActivity(private val layoutResId: Int = R.layout.activity_immessagedetail) :
    MyUseBindingActivity<ActivityImmessagedetailBinding>() {

    /**
     * Carries the pin request made from the pin switch listener.
     */
    private val viewModel: SingleChatViewModel by viewModels()

    /**
     * Peer display name. The intent extra replaces it only when non-blank, and non-blank
     * remark-change events replace it later. It is used in the clear-history prompt and in the
     * group invite.
     */
    private var name: String = ""
    private var headUrl: String = ""


    private var complainState = 0//投诉信息的审核状态

    var targitId: String = "" //聊天对象ID

    /**
     * Read when the switch listeners are set up; it stays empty when no token bean is held.
     */
    private var imToken: String = ""

    /**
     * Key for the disturb and pin cache lookups and for the disturb network calls, while targitId
     * keys the clear, profile, group and complaint actions.
     */
    var sessionId: String = ""

    /**
     * Holds the disturb state read from the cache at start or confirmed by receiveEvent. A user
     * toggle does not change it, and the switch is reset to it when a network call fails.
     */
    var isOpenDisturb = false

    private var isHuawei = false
    /**
     * Unlike isOpenDisturb, this flag is set as soon as the user toggles the switch, before the
     * view model request has any result.
     */
    private var isOpenTop = false

    override fun getContentViewResId(): Int = layoutResId

    override fun initImmersion() {
        isHuawei = DeviceUtil.getSystem(this) == "HUAWEI"
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setTitle("聊天详情")
        // Everything below needs an intent; without one the fields keep their empty defaults and
        // the switch listeners are never attached.
        intent?.run {
            sessionId = getStringExtra("sessionId") ?: ""
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("name"))) {
                name = getStringExtra("name") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("headUrl"))) {
                headUrl = getStringExtra("headUrl") ?: ""
            }

            // Defaults to 0 when the extra is absent; only the value 2 changes what a tap on the
            // complaint row does.
            complainState = intent.getIntExtra("complainState", 0)
            // Both cache checks run only when a targitId extra is present, though they look up by
            // sessionId; without it both switches start off.
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("targitId"))) {
                targitId = getStringExtra("targitId") ?: ""
                isOpenDisturb = DisturbCacheHolder.checkSingleIdIsOpenDisturb(sessionId)
                isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(sessionId)

            }
            // Called after the flags are loaded so the switches start in the cached state.
            initSwitchListener()
        }
    }


    private fun initSwitchListener() {
        imToken = UserHolder.imTokenBean?.token ?: ""

        //设置免打扰
        binding.switchDisturbButten.setCheckedNoEvent(isOpenDisturb)
        Timber.i("singlechatInfo.. 获取置顶的值， $isOpenTop")
        // Both switches are seeded without firing the listeners attached below, so setting the
        // initial state sends no request.
        binding.switchTopButten.setCheckedNoEvent(isOpenTop)


        // A toggle only sends the request. isOpenDisturb changes when the matching
        // tcp_single_disturb_add or remove event arrives, and on failure the switch returns to
        // that confirmed value without re-entering this listener.
        binding.switchDisturbButten.setOnCheckedChangeListener { _, b ->
            Logger.i("---执行--打开或者关闭免打扰--targetID--", "--targitId---$targitId")
            if (b) {
                ImServiceNetUtil.openSingleDisturb(bindToLifecycle(),
                    imToken,
                    sessionId,
                    onSuccess = { msg ->
                        if (msg) {
                            // A success callback carrying false shows no toast and leaves the
                            // switch where the user put it.
                            ToastUtil.show(this, "设置成功")
                        }
                    },
                    onFailer = { msg ->
                        binding.switchDisturbButten.setCheckedNoEvent(isOpenDisturb)
                    })
            } else {
                ImServiceNetUtil.closeSingleDisturb(bindToLifecycle(),
                    imToken,
                    sessionId,
                    onSuccess = { msg ->
                        if (msg) {
                            toast("设置成功")
                        }
                    },
                    onFailer = { msg ->
                        binding.switchDisturbButten.setCheckedNoEvent(isOpenDisturb)
                    })
            }
        }

        binding.switchTopButten.setOnCheckedChangeListener { buttonView, isChecked ->
            isOpenTop = isChecked
            // Passes the session id, peer id, name and avatar along with the new state, so the
            // request has the session's display data.
            viewModel.reqTop(context = this, userId = userId_2, sessionId = sessionId, name = name, headUrl = headUrl, appChatId = targitId, isChecked = isChecked)
        }
    }


    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
    }

    /**
     * Uses the name and headUrl read from the intent; a blank value leaves the layout's own image
     * or text in place.
     */
    override fun initLogic() {
        super.initLogic()
        if (StringUtils.isNotBlankAndEmpty(headUrl)) {
            ImageLoaderUtils.loadImage(mContext!!, binding.headIcon, headUrl)
        }
        if (StringUtils.isNotBlankAndEmpty(name)) {
            binding.nameText.text = name
        }

        binding.clearMsgRecord.setOnClickListener(this)
        binding.headIcon.setOnClickListener(this)
        binding.nameText.setOnClickListener(this)

        binding.sendGroupLayout.setOnClickListener(this)

        // The complaint row is shown whatever complainState is; the state decides only what a tap
        // does.
        binding.rlComplainContain.visibility = View.VISIBLE
        binding.rlComplainContain.setOnClickListener(this)
    }


    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityImmessagedetailBinding {
        return ActivityImmessagedetailBinding.inflate(layoutInflater)
    }

    @Suppress("NestedBlockDepth")
    override fun onNoDoubleClick(v: View) {
        if (v == binding.clearMsgRecord) {
            val dialog =
                MyDialog(mContext!!, 278, 144, "确定删除和${name}的聊天记录吗？", true, true, 0)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                override fun clickRightBtn() {
                    dialog.dismiss()
                    // On confirm, the steps run in this order: delete the stored messages, clear
                    // the session record, save a clear-record message stamped with the current
                    // time, then post the clear event and close with RESULT_OK. Cancelling only
                    // dismisses the dialog.
                    MessageDaoOpe.getInstance().deleteMessageListByUid_ChatId(this@SingleChatInfoActivity,
                        userId_2!!,
                        targitId)
                    SessionDaoOpe.getInstance()
                        .clearSingleRecord(this@SingleChatInfoActivity, userId_2, targitId)
                    MessageDaoOpe.getInstance()
                        .saveClearRecordMessage(this@SingleChatInfoActivity,
                            userId_2,
                            sessionId,
                            System.currentTimeMillis())

                    EventBusUtils.sendEvent(EventBusEvent("tcp_single_clear_msglist", ""))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                    dialog.dismiss()
                }
            })
        } else if (v == binding.headIcon || v == binding.nameText) {
            // The profile is opened by posting an EventBus event with the peer id, not by starting
            // an activity here.
            EventBus.getDefault().post(EventStartUserInfoPage(targitId, 1))
        } else if (v == binding.sendGroupLayout) {
            createGroup()
        } else if (v == binding.rlComplainContain) {
            initComplainState()
        }
    }


    private fun initComplainState() {
        // A state of 2 only shows the ban notice; every other value, including the default 0,
        // opens the complaint type screen.
        if (complainState == 2) {
            showComplainDialog("经审核，您投诉的用户存在违规行为，系统已封禁其账号。")
        } else {
            startActivity(Intent(this, ChoiceTypeComplainActivity::class.java).apply {
                putExtra("sessionType", 1) //聊天的类型，1:单聊
                putExtra("targetId", targitId)
            })
        }
    }


    private fun showComplainDialog(content: String) {
        // The layout is reused with its description line hidden and its content text replaced by
        // the given message.
        val view = View.inflate(this, R.layout.dialog_group_dissolved_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(this, view, Gravity.CENTER)
        view.findViewById<TextView>(R.id.tv_comfirm_button).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_show_content).text = content
        view.findViewById<TextView>(R.id.tv_deal_black_desc).visibility = View.GONE
        // Back press and outside touches cannot close the dialog; only its confirm button
        // dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 建群
     */
    private fun createGroup() {
        // The group is seeded with the peer alone: one id and one entry holding the current
        // display name, with targitId also passed on its own.
        val users = ArrayList<String>().apply {
            add(targitId)
        }
        val selectUserInfo = ArrayList<EventGroupAddFriendUser>().apply {
            add(EventGroupAddFriendUser(name))
        }
        EventBus.getDefault().post(EventGroupAddFriend(users, 0, targitId, selectUserInfo))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFriendEvent(event: EventBusEvent<String>) {
        // Receives the same EventBusEvent<String> posts as receiveEvent, and each handler ignores
        // codes it does not match. This one closes the screen only when the deleted friend's id
        // equals targitId.
        if (event.code == "friend_delete" || event.code == "tcp_refresh_friend_on_delete") {
            if (targitId == event.data) {
                showLog("关闭聊天用户详情页面")
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isRefreshMsgTop(msg: RefreshMsgTop) {
        OpenTopCacheHolder
        throw NullPointerException()
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 83 that carries a selectUserIds extra is handled; the
        // extra is cast to a HashSet of UserInfo.
        if (resultCode == Activity.RESULT_OK && requestCode == 83) {
            data?.run {
                @Suppress("UNCHECKED_CAST")
                if (getSerializableExtra("selectUserIds") != null) {
                    val selectUserInfo =
                        getSerializableExtra("selectUserIds") as HashSet<UserInfo>
                    // The ids are gathered into a set, so a user id that appears twice in the
                    // selection is counted once.
                    val selectUserIds = selectUserInfo.map { it.userId }.toHashSet()
                    val selectList = selectUserInfo.map {
                        GroupInviteUserInfoBean(it.userId, it.userName)
                    }.toList()
                    val selectUserName = if (StringUtils.isNotBlankAndEmpty(getStringExtra("selectUserName"))) {
                        getStringExtra("selectUserName") ?: ""
                    } else {
                        ""
                    }

                    // The empty check runs on the whole set, and userId_2 is filtered out only
                    // afterwards, so a selection holding just that id reaches createGroupEvent
                    // with an empty list.
                    if (selectUserIds.isNullOrEmpty()) {
                        return
                    }

                    createGroupEvent(ArrayList<String>().apply {
                        selectUserIds.filter {
                            it != userId_2
                        }.forEach {
                            add(it)
                        }
                    }, selectUserName, selectList)
                }
            }
        }
    }

    /**
     * 群创建
     */
    private fun createGroupEvent(
        selectUserIds: List<String>,
        groupName: String,
        selectUserInfo: List<GroupInviteUserInfoBean>,
    ) {
        // onError and onNext both dismiss the loading dialog opened here; onComplete does nothing.
        getLoadingDialog("", false)
        GroupService.createGroup(selectUserIds, groupName, accessToken!!)
            .compose(bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<GroupCreateBean>() {
                override fun onComplete() {
                }

                override fun onError(ex: ApiException) {
                    dismissDialog()
                    this@SingleChatInfoActivity.toastShort(ex.message)
                }

                override fun onNext(t: GroupCreateBean?) {
                    dismissDialog()
                    t?.run {
                        // Nothing happens when the bean is null. The title counts the ids passed
                        // in plus one; for example, two ids left after filtering give 群聊(3).
                        ARouter.getInstance()
                            .build("/message/GroupChatMessageActivity")
                            .withString("targetId", groupId)
                            .withString("targetLogo", logo)
                            .withString("targetName", "群聊(${selectUserIds.size + 1})")
                            .navigation()
                    }
                }
            })
    }


    @Subscribe
    fun eventStartGroupChat(b: EventStartGroupChat) {
        // Closes this screen when a group chat start event is posted; with no thread mode given,
        // EventBus runs it on the posting thread.
        finish()
    }

    /**
     * 单聊设置免打扰
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: EventBusEvent<String>) {
        // Events with null data are dropped for every code before the when is reached.
        if (event.data == null) return
        when (event.code) {

            "tcp_single_disturb_add" -> {//单聊设置免打扰成功
                // Only events for this peer are applied. The flag, cache, switch and session table
                // are updated together, and the switch is set without firing its listener, so no
                // new request goes out.
                if (event.data == targitId) {
                    isOpenDisturb = true
                    DisturbCacheHolder.saveSingleDisturbId(targitId)
                    binding.switchDisturbButten.setCheckedNoEvent(isOpenDisturb)

                    //更新db
                    SessionDaoOpe.getInstance().updateDisturbStatus(this, sessionId, targitId, true)
                }
            }
            "tcp_single_disturb_remove" -> {//单聊移除免打扰
                if (event.data == targitId) {
                    isOpenDisturb = false
                    DisturbCacheHolder.removeSingleDistuebId(targitId)

                    binding.switchDisturbButten.setCheckedNoEvent(isOpenDisturb)

                    //更新db
                    SessionDaoOpe.getInstance().updateDisturbStatus(this, sessionId, targitId, false)
                }
            }

            "tcp_remark_change" -> {
                // Unlike the disturb cases, no id check is made here; any non-blank data replaces
                // both the stored and the shown name.
                event.data?.run {
                    if (isNotBlank()) {
                        name = this
                        binding.nameText.text = name
                    }
                }
            }
        }
    }

    @Subscribe()
    fun updateSessionFromFlutterUserInfo(body: EventUpdateSession) {
        throw NullPointerException()
    }

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false

}
