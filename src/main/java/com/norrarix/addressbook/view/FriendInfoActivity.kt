/*
 * Shows the profile page of one user, identified by intent extras, and lets the viewer chat, call,
 * email, add the user as a friend, edit a remark, delete the friend, toggle the blacklist, or
 * change the user's team department and remove them from the team. dealIntentContent fills the
 * identifying fields. The injected presenter then loads an OrgMemberInfoBean, and dealDataResult
 * renders it, sets isFriend, isLogout and sessionId, and rebuilds the popup menu. The menu labels
 * live in the shared list popItemMap. changeRightTitleContent and the EventBus handlers edit that
 * list, initPop turns it into msgPop, and the popup's click handler matches the exact label
 * strings.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.imservice.dialogutil.ShowDialogUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.util.FriendCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.FriendInfoConstract
import com.norrarix.addressbook.databinding.ActivityFriendinfoLayoutBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.util.CommonListPop
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.OrgMemberInfoBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.callPhoneNumber
import com.norrarix.ddbeslibrary.utils.sendEmailInfo
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The route path registers this activity with ARouter, so other modules open it by path and pass
 * the extras that dealIntentContent reads.
 */
@Route(path = "/addressbook/FriendInfoActivity")
class FriendInfoActivity : MyUseBindingActivity<ActivityFriendinfoLayoutBinding>() {

    /**
     * Filled by the Dagger injection in initView, so any presenter call made before initView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: FriendInfoConstract.FriendInfoPresenter

    /**
     * Holds the last bean given to dealDataResult and stays null until the first load succeeds.
     * Saving a remark and building the handover names fall back or are skipped while it is null.
     */
    var personData: OrgMemberInfoBean? = null
        private set

    /**
     * Rebuilt from scratch each time initPop runs, and null until the first build.
     */
    private var msgPop: CommonListPop<String>? = null

    var companyId: String = ""
        private set

    /**
     * Comes from the "type" extra. "friend" and "org" pick the page title, "org" gates the
     * department row and the remove-member sheet, and "friend" makes friend-version events
     * re-check the relation in the local database.
     */
    var type: String = ""
        private set

    /**
     * Copied from the "enterType" extra only when that extra is non-zero, and forwarded to
     * presenter.volidate when adding a friend.
     */
    private var addFriendType: Int = 0

    private var personName: String = ""

    private var depName: String = ""

    /**
     * Defaults to "0". dealChangeDepReturnResult keeps the current value whenever the returned
     * depId is "0".
     */
    private var depId: String = "0"

    private var orgCreatorId: String = ""

    /**
     * Copied from bean.logout. A value of 1 makes changeRightTitleContent offer only the delete
     * item and detach the contact-row listeners.
     */
    private var isLogout: Int = 0

    private var nowUserName: String = ""

    private var nowUserLogo: String = ""

    /**
     * The viewed user's id. Comparing it with userId tells the page whether this is the viewer's
     * own profile.
     */
    var targetUserId: String = ""
        private set

    /**
     * Set from bean.isFriend in dealDataResult, or from the local friend row in
     * checkFriendRelation (relation 1 gives true, 2 gives false, any other value leaves it
     * unchanged).
     */
    private var isFriend: Boolean = false

    /**
     * Together with orgCreatorId == userId, this flag grants the department-change and
     * remove-member controls when type is "org".
     */
    private var orgPermission = false

    @kotlin.jvm.JvmField
    var sessionId = ""

    /**
     * The viewer's own IM session id, used to build the outgoing C2C message in the send branch of
     * onNoDoubleClick.
     */
    private var mySessionId = ""

    /**
     * Initial menu items are edit remark and delete friend. initPop's click handler compares
     * against these literal strings, so any label added elsewhere must match them character for
     * character.
     */
    private val popItemMap = arrayListOf("修改备注", "删除好友")

    override fun getContentViewResId(): Int {
        return R.layout.activity_friendinfo_layout
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFriendinfoLayoutBinding {
        return ActivityFriendinfoLayoutBinding.inflate(layoutInflater)
    }

    /**
     * After padding cl_top_bar below the status bar, this reads the intent and resolves
     * mySessionId. The UserHolder cache is tried first, and the network is asked only when the
     * cached value is blank. The callback assigns the id later, so a send made before it arrives
     * uses "".
     */
    override fun initImmersion() {
        mImmersionBar?.titleBar(R.id.cl_top_bar)?.statusBarDarkFont(false, 0f)?.init()
        dealIntentContent()
        userId?.let {
            mySessionId = UserHolder.getSessionIdByChatId(it) ?: ""
            if (mySessionId.isBlank()) {
                ImNetUtil.getImSessionId(bindToLifecycle(), it) { sessionId ->
                    mySessionId = sessionId
                }
            }
        }
    }

    /**
     * Counts runs of changeRightTitleContent. A re-request is only made while the count is 2 or
     * less.
     */
    var reTryTag = 0
        private set

    /**
     * Rebuilds popItemMap from the logout state and the blacklist check. Friend and not
     * blacklisted gives remark, delete and add-to-blacklist. Friend and blacklisted gives remark,
     * delete and remove-from-blacklist. Not a friend and not blacklisted gives add-to-blacklist
     * only. Otherwise only remove-from-blacklist is shown. The error callback is empty, so a
     * failed check leaves the previous items in place.
     */
    private fun changeRightTitleContent() {
        // For a logged-out account only delete is offered, and the call, add and email rows get
        // null listeners so taps on them do nothing. The method returns before any blacklist
        // request is made.
        if (isLogout == 1) {
            popItemMap.clear()
            popItemMap.add(0, "删除好友")
            initPop(popItemMap)
            binding.clCallLayout.setOnClickListener(null)
            binding.clAddFriend.setOnClickListener(null)
            binding.clSendEmailLayout.setOnClickListener(null)
            return
        }
        reTryTag++
        LogUtil.showLog("检查用户是否在黑名单中--3-->")
        // userId!! throws if userId is null. isFriend is read inside the callback, so it must
        // already be set by dealDataResult.
        ImNetUtil.checkTargetIdIsInBlackList(bindToLifecycle(), userId!!, targetUserId, { isInBlacklist ->
            //判断当前用户是属于已经是朋友的情况
            if (isFriend && !isInBlacklist) {
                Logger.i("----验证title--", "------1---")
                popItemMap.clear()
                popItemMap.add(0, "修改备注")
                popItemMap.add(1, "删除好友")
                popItemMap.add(2, "加入黑名单")
            } else if (isFriend && isInBlacklist) {
                Logger.i("----验证title--", "------2---")
                popItemMap.clear()
                popItemMap.add(0, "修改备注")
                popItemMap.add(1, "删除好友")
                popItemMap.add(2, "移出黑名单")
            } else if (!isFriend && !isInBlacklist) {
                Logger.i("----验证title--", "------3---")
                //判断当前用户属于未成为朋友的情况
                popItemMap.clear()
                popItemMap.add(0, "加入黑名单")
            } else {
                Logger.i("----验证title--", "------4---")
                popItemMap.clear()
                popItemMap.add(0, "移出黑名单")
            }
            // When the item count is not 2 the popup is rebuilt. When it is 2, the check is
            // requested again while reTryTag is 2 or less.
            if (popItemMap.size != 2) {
                initPop(popItemMap)
            } else {
                if (reTryTag <= 2) {
                    changeRightTitleContent()
                }
            }

        }, {
        })
    }

    /**
     * EventBus delivers every EventBusEvent<String> both here and to onRefreshInfo, and each
     * handler filters by code. Only events whose data equals sessionId change the menu. On add,
     * any open popup is hidden, the add label is removed, the remove label is appended, and the
     * popup is rebuilt. Remove is the mirror image. If the label to remove is absent, remove()
     * does nothing and the other label is still appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePcMsgEvent(tcpEvent: EventBusEvent<String>) {
        if (tcpEvent.data == null) return
        if (tcpEvent.data == null) return
        when (tcpEvent.code) {
            "tcp_black_list_add" -> {
                if (tcpEvent.data == sessionId) {
                    if (msgPop != null && msgPop != null) {
                        msgPop!!.hidePop()
                    }
                    popItemMap.remove("加入黑名单")
                    popItemMap.add("移出黑名单")
                    initPop(popItemMap)
                }
            }
            "tcp_black_list_remove" -> {
                if (tcpEvent.data == sessionId) {
                    if (msgPop != null && msgPop != null) {
                        msgPop!!.hidePop()
                    }
                    popItemMap.remove("移出黑名单")
                    popItemMap.add("加入黑名单")
                    initPop(popItemMap)
                }
            }
        }
    }

    /**
     * A string extra only overwrites its default when it is non-blank, so missing extras keep ""
     * (or "0" for depId). orgPermission is always read, and defaults to false.
     */
    private fun dealIntentContent() {
        intent?.let {
            if (it.getStringExtra("name").isNotBlankAndEmpty()) {
                personName = it.getStringExtra("name") ?: ""
            }
            if (it.getIntExtra("enterType", 0) != 0) {
                addFriendType = it.getIntExtra("enterType", 0)
            }
            if (it.getStringExtra("depId").isNotBlankAndEmpty()) {
                depId = it.getStringExtra("depId") ?: ""
            }
            if (it.getStringExtra("createId").isNotBlankAndEmpty()) {
                orgCreatorId = it.getStringExtra("createId") ?: ""
            }

            if (it.getStringExtra("depName").isNotBlankAndEmpty()) {
                depName = it.getStringExtra("depName") ?: ""
            }
            if (it.getStringExtra("userId").isNotBlankAndEmpty()) {
                targetUserId = it.getStringExtra("userId") ?: ""
            }
            if (it.getStringExtra("companyId").isNotBlankAndEmpty()) {
                companyId = it.getStringExtra("companyId") ?: ""
            }
            if (it.getStringExtra("type").isNotBlankAndEmpty()) {
                type = it.getStringExtra("type") ?: ""
            }
            orgPermission = it.getBooleanExtra("orgPermission", false)
            // The viewer's own profile gets the personal-info title. Any other user gets a title
            // chosen by type.
            if (targetUserId == userId) {
                setPageName("个人信息")
            } else {
                updateTitle()
            }
        }
    }

    /**
     * "friend" gives the friend-info title, "org" gives the team-member title, and any other
     * value, including "", gives the generic person-info title.
     */
    private fun updateTitle() {
        if (type == "friend") {
            setPageName("好友信息")
        } else if (type == "org") {
            setPageName("团队成员信息")
        } else {
            setPageName("人员信息")
        }
    }

    private fun setPageName(title: String) {
        binding.tvPageTitle.text = title
    }

    /**
     * Injection runs before anything touches presenter. initType reads type, orgCreatorId,
     * orgPermission and depName, so the department row reflects the intent only if
     * dealIntentContent has already run. The bottom bar stays hidden until dealDataResult decides
     * what it shows.
     */
    override fun initView() {
        DaggerAddressbookComponent.builder().build().inject(this)
        initType()
        binding.clFriendBottomLayout.visibility = View.GONE
        binding.ivBack.setOnClickListener(this)
        binding.ivRight.setOnClickListener(this)

    }

    /**
     * Shows the loading dialog and starts the first load without a relation check, so isFriend
     * comes from the server bean.
     */
    override fun initLogic() {
        super.initLogic()
        getLoadingDialog("获取个人资料中", false)
        updateUserInfo()

        binding.clOrgInfoLayout.setOnClickListener(this)
        binding.clAddFriend.setOnClickListener(this)
        binding.clSendLayout.setOnClickListener(this)
        binding.clCallLayout.setOnClickListener(this)
        binding.clSendEmailLayout.setOnClickListener(this)
    }

    /**
     * Dispatches clicks by view id for the back icon, the menu icon, the department row and the
     * contact/action rows.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_right -> {
                // In org mode a creator, or a non-creator holding orgPermission, gets the
                // remove-member sheet instead of the menu. Example: creator "a", viewer "b",
                // orgPermission true leads to leaveMember. With orgPermission false the menu is
                // shown.
                if (type == "org" && (orgCreatorId == userId || (orgCreatorId != userId && orgPermission))) {
                    leaveMember()
                } else {
                    // Builds the popup lazily if changeRightTitleContent has not built it yet.
                    if (msgPop == null) {
                        initPop(popItemMap)
                    }
                    msgPop!!.show(findViewById(R.id.iv_right))
                }
            }
            R.id.cl_org_info_layout -> {
                //修改成员所属团队部门
                changeMemberDep()
            }
            // Sends an ext message with handleType 4 carrying the target's session id, user id,
            // display name (remark preferred) and avatar, using a fresh UUID. It then opens the
            // chat page with the same name and avatar.
            R.id.cl_send_layout -> {
                val param = mutableMapOf<String, Any>()
                param["handleType"] = 4
                param["handleId"] = sessionId
                param["appChatId"] = targetUserId
                param["name"] = if (remarkName.isNotBlankAndEmpty()) remarkName else nowUserName
                param["headerUrl"] = nowUserLogo

                val messageBody = GsonUtil.toJson(param)
                val uuid = SendMsgHelper.getUUID()
                val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(messageBody).build()
                val msgEntity = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(mySessionId, extMsg, uuid)
                ImService.sendMsg(msgEntity)
                ARouter.getInstance().build("/message/IMMessageActivity")
                        .withString("targetId", targetUserId)
                        .withString("targetName", if (remarkName.isNotBlankAndEmpty()) remarkName else nowUserName)
                        .withString("targetLogo", nowUserLogo)
                        .navigation()
            }
            R.id.cl_add_friend -> {
                addAction()
            }
            R.id.cl_call_layout -> {
                // The call is placed only when the shown text passes StringUtils.isPhoneNumber.
                // Otherwise the tap is ignored without feedback.
                if (StringUtils.isPhoneNumber(binding.tvPhone.text.toString())) {
                    callPhoneNumber(binding.tvPhone.text?.toString() ?: "")
                }
            }
            R.id.cl_send_email_layout -> {
                // "未填写" is the placeholder dealDataResult writes for a missing email, so it is
                // treated as no email.
                if (binding.tvEmail.text.toString().isNotBlankAndEmpty() && binding.tvEmail.text.toString() != "未填写") {
                    sendEmailInfo(binding.tvEmail.text.toString())
                } else {
                    toastShort(this, "该用户未设置邮箱")
                }
            }
        }
    }

    /**
     * On success, VerifyApplicationActivity opens with targetUserId under the key "companyId" and
     * type "addFriend". The failure callback matches exact server messages: the daily limit gives
     * a custom toast, already-friends refreshes the friend list and then opens the chat, success
     * refreshes the list, and anything else is shown as is. Each branch hides the loading dialog
     * itself.
     */
    private fun addAction() {
        showLoading()
        presenter.volidate(bindToLifecycle(), accessToken!!, targetUserId, addFriendType, {
            hideLoading()
            val intent = Intent(mContext, VerifyApplicationActivity::class.java)
            intent.putExtra("companyId", targetUserId)
            intent.putExtra("type", "addFriend")
            startActivity(intent)
        }, { msg ->
            when (msg) {
                "好友申请上限" -> {
                    hideLoading()
                    ToastUtil.showCustomToast(null, mContext!!, true, "你今天添加该用户次数过多，请明天再试")
                }
                "已经是好友了" -> {
                    // The friend list is refreshed first, and the chat opens only in the success
                    // callback. If the refresh fails, the user just sees the error toast.
                    ImNetUtil.getAppFriendList(this@FriendInfoActivity, bindToLifecycle(), bindToLifecycle(), {
                        hideLoading()
                        ToastUtil.show(mContext!!, msg)
                        ARouter.getInstance().build("/message/IMMessageActivity")
                                .withString("targetId", targetUserId)
                                .withString("targetName", if (remarkName.isNotBlankAndEmpty()) remarkName else nowUserName)
                                .withString("targetLogo", nowUserLogo)
                                .navigation()
                    }, {
                        hideLoading()
                        ToastUtil.show(mContext!!, it)
                    })
                }
                "好友添加成功！" -> {
                    ImNetUtil.getAppFriendList(this@FriendInfoActivity, bindToLifecycle(), bindToLifecycle(), {
                        hideLoading()
                        ToastUtil.show(mContext!!, "好友添加成功")
                    }, {
                        hideLoading()
                        ToastUtil.show(mContext!!, it)
                    })
                }
                else -> {
                    hideLoading()
                    ToastUtil.show(mContext!!, msg)
                }
            }
        })
    }

    /**
     * Only RESULT_OK results are handled. Code 16 comes from changeMemberDep and 7 from the
     * edit-remark menu item.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                16 -> {
                    /** 转岗成功 */
                    dealChangeDepReturnResult(this@FriendInfoActivity, data)
                }
                7 -> {

                    if (data != null) {
                        // A blank returned name leaves the remark, the labels and both caches
                        // untouched.
                        if (data.getStringExtra("name").isNotBlankAndEmpty()) {
                            remarkName = data.getStringExtra("name") ?: ""
                            if (remarkName.isNotBlankAndEmpty()) {
                                binding.tvName.text = remarkName
                                binding.tvRemarkName.visibility = View.VISIBLE
                                binding.tvRemarkName.text = "用户名：$nowUserName"
                            } else {
                                binding.tvName.text = nowUserName
                                binding.tvRemarkName.visibility = View.GONE
                            }
                            // Both friend caches are updated only when personData has loaded. The
                            // avatar and name come from personData, and the remark is the new
                            // value.
                            val friendBean = FriendBean()
                            personData?.let {
                                friendBean.avatar = it.headimg ?: ""
                                friendBean.remark = remarkName
                                friendBean.name = it.name ?: ""
                                friendBean.userId = targetUserId
                                friendBean.logout = it.logout
                                FriendCacheHolder.updateFriendInfo(this@FriendInfoActivity, friendBean, {}, {})

                                val userInfo = UserInfo(targetUserId, it.headimg ?: "", it.name
                                        ?: "", remarkName)
                                FriendCacheHolder.saveFriend(userInfo)

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The department label updates only for a non-blank returned depName. depId is replaced unless
     * the returned value is "0", and a missing extra yields null, which turns depId into "". The
     * refresh_orgchartlist event lets org-chart screens reload.
     */
    private fun dealChangeDepReturnResult(activity: FriendInfoActivity, intent: Intent?) {
        ToastUtil.showCustomToast(null, mContext!!, true, "已变更所在部门")
        if (intent != null) {
            if (intent.getStringExtra("depName").isNotBlankAndEmpty()) {
                depName = intent.getStringExtra("depName") ?: ""
                binding.tvDeptName.text = depName
            }
        }
        if (intent != null) {
            if (intent.getStringExtra("depId") != "0") {
                depId = intent.getStringExtra("depId") ?: ""
            }
        }
        EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", ""))
    }

    /**
     * Opens the department picker for this single member with request code 16. The second "name"
     * extra replaces the first, so the picker receives personName.
     */
    private fun changeMemberDep() {
        val intent = Intent(mContext, OrgDepartmentActivity::class.java)
        intent.putExtra("depName", depName)
        intent.putExtra("type", "memberInfo")
        intent.putExtra("name", personData?.name ?: "")
        intent.putExtra("name", personName)
        intent.putExtra("companyId", companyId)
        intent.putExtra("depId", depId)
        val userIds = arrayListOf<String>()
        userIds.add(targetUserId)
        intent.putExtra("userIds", userIds)
        startActivityForResult(intent, 16)

    }

    /**
     * A null list returns early and leaves msgPop unchanged. Each item tap hides the popup before
     * acting. The blacklist items call ShowDialogUtil.showDialog with mode 1 (add) or 2 (remove)
     * and do not edit popItemMap here; receivePcMsgEvent swaps the label when the matching
     * tcp_black_list event for sessionId arrives.
     */
    private fun initPop(showItems: ArrayList<String>?) {
        if (showItems == null) return
        msgPop = CommonListPop(this, showItems)
        msgPop!!.initView(onBind = { _, data, layout ->
            layout.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv_info).text = data
        }, onItemClick = { _, data ->
            msgPop!!.hidePop()
            when (data) {
                "加入黑名单" -> {
                    ShowDialogUtil.showDialog(this@FriendInfoActivity, bindToLifecycle(), accessToken, targetUserId, 1, {
                        Logger.i("----验证title--", "------5---")
                        hideLoading()
                    }, {
                        hideLoading()
                    })
                }
                "移出黑名单" -> {
                    ShowDialogUtil.showDialog(this@FriendInfoActivity, bindToLifecycle(), accessToken, targetUserId, 2, {
                        Logger.i("----验证title--", "------6---")
                        hideLoading()
                    }, {
                        hideLoading()
                    })
                }
                "修改备注" -> {
                    // Request code 7 routes the result to the remark branch of onActivityResult,
                    // and the current remark is passed only when non-blank.
                    val intent = Intent(mContext!!, FriendRemarkNameActivity::class.java)
                    intent.putExtra("userId", targetUserId)
                    if (remarkName.isNotBlankAndEmpty()) {
                        intent.putExtra("remarkName", remarkName)
                    }
                    startActivityForResult(intent, 7)
                }
                "删除好友" -> {
                    deleteFriend()
                }
            }
        })
    }

    /**
     * Filled from bean.remark and from the remark-edit result. When non-blank it is shown and sent
     * in place of nowUserName.
     */
    private var remarkName = ""


    /**
     * The library layout's selectPicture view serves as the remove action. Tapping it closes the
     * sheet and opens the leaveOrg confirmation, so removal takes two taps.
     */
    private fun leaveMember() {
        val view = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_orgmember_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        val tvLeave = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val disMiss = view.findViewById<TextView>(R.id.dismiss)

        tvLeave.setOnClickListener {
            dialog.dismiss()
            leaveOrg()
        }
        disMiss.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Shows a 329x199 warning dialog. The confirm button is handled by DeleteFriendRightListener,
     * which receives this dialog and this activity, and tapping outside closes the dialog.
     */
    private fun deleteFriend() {
        val dialog = MyDialog(mContext!!, 329,
                199,
                "删除好友之后，你将同时从对方好友列表中删除，你和好友之间的聊天记录也会被清空",
                needBtnConfirm = true,
                needBtnCancel = true,
                bgResourceId = 0)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setBtnRightlistener(DeleteFriendRightListener(dialog, this))
    }


    /**
     * Builds a custom confirm/cancel dialog from dialog_leaveorg. Only confirm continues to
     * dismissOrgMember.
     */
    private fun leaveOrg() {
        val dialog = MyDialog(mContext!!, 329, 166, "", false, false, 0)
        val view = View.inflate(mContext!!, R.layout.dialog_leaveorg, null)
        dialog.setView(view, Gravity.CENTER)
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            dialog.dismiss()
            dismissOrgMember()
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Validates the removal first. A non-blank String result routes to ProjectHandOverActivity
     * instead of removing the member, and a blank result removes them directly. The second
     * handOverUserName extra replaces the first, preferring personName over personData's name. The
     * cast throws ClassCastException if the result is not a String.
     */
    private fun dismissOrgMember() {
        val userIds = arrayListOf<String>()
        userIds.add(targetUserId)
        getLoadingDialog("", false)
        presenter.leaveUserValidate(bindToLifecycle(), accessToken!!, userIds, companyId,
                {
                    dismissDialog()
                    if ((it as String).isNotBlankAndEmpty()) {
                        ARouter.getInstance()
                                .build("/task/ProjectHandOverActivity")
                                .withString("handOverUserName", personData?.name ?: "")
                                .withString("handOverUserName", if (personName.isNotBlankAndEmpty()) personName else personData?.name ?: "")
                                .withString("handOverUserId", targetUserId)
                                .withString("companyId", companyId)
                                .navigation()
                    } else {
                        dismissOrgMemberAction(userIds)
                    }

                }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)

        })
    }

    /**
     * On success it toasts, broadcasts refresh_orgchartlist and closes the page. On failure it
     * shows the server message.
     */
    private fun dismissOrgMemberAction(userIds: ArrayList<String>) {
        getLoadingDialog("", false)
        presenter.leaveUser(bindToLifecycle(), accessToken!!, userIds, companyId, {
            dismissDialog()
            ToastUtil.show(mContext!!, "请离团队成功")
            EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", ""))
            finish()
        }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    /**
     * The department row, the spacer and the select arrow appear only for type "org" when the
     * viewer is the creator or holds orgPermission. In every other case all three are hidden.
     */
    private fun initType() {
        if (type == "org") {
            if (orgCreatorId == userId || (orgCreatorId != userId && orgPermission)) {
                binding.clOrgInfoLayout.visibility = View.VISIBLE
                binding.tvDeptName.text = depName
                binding.empty.visibility = View.VISIBLE
                binding.tvDeptSelect.visibility = binding.clOrgInfoLayout.visibility
            } else {
                binding.clOrgInfoLayout.visibility = View.GONE
                binding.empty.visibility = View.GONE
                binding.tvDeptSelect.visibility = View.GONE
            }
        } else {
            binding.clOrgInfoLayout.visibility = View.GONE
            binding.empty.visibility = View.GONE
            binding.tvDeptSelect.visibility = View.GONE
        }

    }

    /**
     * Passing true re-reads the local friend relation before fetching the profile. The default
     * false fetches directly.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserInfo(checkRelation: Boolean = false) {
        showLog("用户信息页面 重新获取用户信息")
        if (checkRelation) {
            checkFriendRelation()
        } else {
            getUserInfo()
        }

    }

    /**
     * The success result goes to GetUserInfoSuccess, which is built with this activity. A failure
     * closes the loading dialog and toasts the message.
     */
    private fun getUserInfo() {
        presenter.getCompanyUserInfo(bindToLifecycle(), accessToken!!, companyId, targetUserId,
                GetUserInfoSuccess(this),
                {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                })
    }

    /**
     * The database query runs on the io scheduler and the result arrives on the main thread. The
     * lifecycle binding drops it if the activity is destroyed first. A query exception or missing
     * row emits a placeholder bean with relation 2, so isFriend becomes false.
     */
    private fun checkFriendRelation() {
        val observable = Observable.create<FriendBean> { emitter ->
            var friendInfo: FriendBean?

            try {
                friendInfo = FriendDaoOpe.getInstance()
                        .queryFriendByUserId(mContext!!, targetUserId)
            } catch (e: Exception) {
                showLog("查询好友 失败")
                friendInfo = null
            }
            if (friendInfo != null) {
                emitter.onNext(friendInfo)
            } else {
                val friendBean = FriendBean()
                friendBean.relation = 2
                friendBean.logout = 0
                emitter.onNext(friendBean)
            }
        }.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        observable.subscribe {
            if (it != null) {
                when (it.relation) {
                    1 -> {
                        isFriend = true
                    }
                    2 -> {
                        isFriend = false
                    }
                }
            }
            // The profile is fetched after every relation result. For another user's profile,
            // dealDataResult then overwrites isFriend with bean.isFriend.
            getUserInfo()
        }
    }

    /**
     * BaseApplication.getApproveTag turns approveType into a drawable id. A value above 0 shows
     * that badge, and 0 or less hides it.
     */
    private fun checkApproveStatus(bean: OrgMemberInfoBean) {
        val approveTag = BaseApplication.getApproveTag(bean.approveType)
        if (approveTag > 0) {
            binding.ivApprovalTag.visibility = View.VISIBLE
            binding.ivApprovalTag.setImageResource(approveTag)
        } else {
            binding.ivApprovalTag.visibility = View.GONE
        }
    }

    /**
     * The session id is saved under targetUserId first, so later UserHolder lookups by this user
     * find it. On the viewer's own profile, isLogout and isFriend are not updated here.
     */
    @SuppressLint("SetTextI18n")
    internal fun dealDataResult(bean: OrgMemberInfoBean) {
        checkApproveStatus(bean)
        UserHolder.saveSessionId(targetUserId, bean.imId)
        sessionId = bean.imId
        Logger.i("----执行---验证isFriend----", "---bean.isFriend---" + bean.isFriend)
        Logger.i("----执行---验证sessionID----", "--获取的对方的sessionID---$sessionId")
        personData = bean
        if (targetUserId == userId) {
            setPageName("个人信息")
        } else {
            isLogout = bean.logout
            isFriend = bean.isFriend
            updateTitle()
            if (!isFriend || isFriend || (type == "org" && (orgCreatorId == userId || (orgCreatorId != userId && orgPermission)))) {
                setRightImage(R.drawable.ic_threedot_white, this)
            }
        }
        // Runs after isFriend and isLogout are refreshed, so the menu reflects the new bean.
        changeRightTitleContent()

        nowUserLogo = bean.headimg ?: ""
        if (nowUserLogo.isNotBlankAndEmpty()) {
            ImageLoaderUtils.loadImage(mContext!!, binding.ivUserIcon, nowUserLogo)
        }
        nowUserName = bean.name ?: ""
        remarkName = bean.remark ?: ""
        if (remarkName.isNotBlankAndEmpty()) {
            binding.tvName.text = remarkName
            binding.tvRemarkName.visibility = View.VISIBLE
            binding.tvRemarkName.text = "用户名：$nowUserName"
        } else {
            binding.tvName.text = nowUserName
            binding.tvRemarkName.visibility = View.GONE
        }
        // Only gender 1 gets the boy icon. Every other value, including 0, gets the girl icon.
        if (bean.gender == 1) {
            binding.ivGender.setImageResource(R.drawable.icon_friend_info_boy)
        } else {
            binding.ivGender.setImageResource(R.drawable.icon_friend_info_girl)
        }
        // A birthday that fails to parse hides the age instead of crashing the render.
        try {
            if (bean.birthday.isNotBlankAndEmpty()) {
                binding.tvAge.visibility = View.VISIBLE
                val date = CommonUtils.parse(bean.birthday)
                val age = CommonUtils.getAge(date)
                binding.tvAge.text = "$age 岁"
            } else {
                binding.tvAge.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvAge.visibility = View.GONE
        }
        // A logged-out account hides the menu icon, the details and the bottom bar, and shows a
        // tip plus a delete button that opens the same confirmation as the menu item.
        if (bean.logout == 1) {
            hideRightImage()
            binding.clFriendDetailLayout.visibility = View.GONE
            binding.clFriendBottomLayout.visibility = View.GONE
            binding.tvLogoutTip.visibility = View.VISIBLE
            binding.tvLogoutDelete.visibility = View.VISIBLE
            binding.tvLogoutDelete.setOnClickListener {
                deleteFriend()
            }
        } else {
            // isShow controls the detail section, and missing fields show the "未填写" placeholder.
            if (bean.isShow) {
                binding.clFriendDetailLayout.visibility = View.VISIBLE
                // Example: count 1 shows the single name. commonNames "A,B,C" with count 3 shows
                // "A" and 3 teams. When the condition fails, tvOrgInfo keeps its layout
                // visibility.
                if (bean.commonNames.isNotBlankAndEmpty() && bean.count != 0) {
                    binding.tvOrgInfo.visibility = View.VISIBLE
                    if (bean.count == 1) {
                        binding.tvOrgInfo.text = "共同加入了 ${bean.commonNames}"
                    } else {
                        binding.tvOrgInfo.text = "共同加入了 ${bean.commonNames!!.substringBefore(",")} 等${bean.count}个团队"
                    }
                }

                if (bean.address.isNotBlankAndEmpty()) {
                    binding.etAddress.text = bean.address
                } else {
                    binding.etAddress.text = "未填写"
                }

                if (bean.birthday.isNotBlankAndEmpty()) {
                    binding.tvBirthday.text = bean.birthday
                } else {
                    binding.tvBirthday.text = "未填写"
                }
                binding.tvPhone.text = bean.mobile

                if (bean.email.isNotBlankAndEmpty()) {
                    binding.tvEmail.text = bean.email
                } else {
                    binding.tvEmail.text = "未填写"
                }

                if (bean.profession.isNotBlankAndEmpty()) {
                    binding.tvProfession.text = bean.profession
                } else {
                    binding.tvProfession.text = "未填写"
                }
                // Own profile hides the bottom bar. Friends get send only, and non-friends get
                // both add and send.
                if (targetUserId == userId) {
                    binding.clFriendBottomLayout.visibility = View.GONE
                } else {
                    if (isFriend) {
                        binding.clFriendBottomLayout.visibility = View.VISIBLE
                        binding.clAddFriend.visibility = View.GONE
                        binding.clSendLayout.visibility = View.VISIBLE
                    } else {
                        binding.clFriendBottomLayout.visibility = View.VISIBLE
                        binding.clAddFriend.visibility = View.VISIBLE
                        binding.clSendLayout.visibility = View.VISIBLE
                    }
                }

            } else {
                // With details hidden, non-friends also lose the email and call rows.
                binding.clFriendDetailLayout.visibility = View.GONE
                if (targetUserId == userId) {
                    binding.clFriendBottomLayout.visibility = View.GONE
                } else {
                    if (isFriend) {
                        binding.clFriendBottomLayout.visibility = View.VISIBLE
                        binding.clAddFriend.visibility = View.GONE
                        binding.clSendLayout.visibility = View.VISIBLE
                    } else {
                        binding.clFriendBottomLayout.visibility = View.VISIBLE
                        binding.clAddFriend.visibility = View.VISIBLE
                        binding.clSendLayout.visibility = View.VISIBLE
                        binding.clSendEmailLayout.visibility = View.GONE
                        binding.clCallLayout.visibility = View.GONE
                    }
                }
            }
        }
        // userStatus 0 hides the complaint banner and sets the top card to 240dp. Status 1 shows
        // it at 276dp. Status 2 also hides the bottom action bar. Any other value leaves the
        // banner and the height unchanged.
        binding.friendComplainLayout.tvComplainText.text = "对方曾被他人投诉，谨防诈骗"
        when (bean.userStatus) {
            0 -> {
                binding.friendComplainLayout.rlComplainLayout.visibility = View.GONE
                showTopHeight(240)
            }
            1 -> {
                binding.friendComplainLayout.rlComplainLayout.visibility = View.VISIBLE
                showTopHeight(276)
            }
            2 -> {
                binding.friendComplainLayout.rlComplainLayout.visibility = View.VISIBLE
                showTopHeight(276)
                binding.clFriendBottomLayout.visibility = View.GONE
            }
        }

    }

    /**
     * Retries the load without a relation check.
     */
    override fun onEmptyRefresh() {
        updateUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshInfo(eventBusEvent: EventBusEvent<String>) {
        // On a friend-version update, only pages with type "friend" re-read the local relation,
        // and every other type just refetches the profile.
        if ("update_friend_version" == eventBusEvent.code) {
            showLog("用户信息页面 好友数据更新，更新好友关系信息")
            updateUserInfo(type == "friend")
        }
    }

    /**
     * Converts dp to pixels with ScreenUtils before writing the height into cdTop's layout params,
     * and requestLayout applies the change.
     */
    private fun showTopHeight(height: Int) {
        val scaleHeight = ScreenUtils.dip2px(this, height)
        val params = binding.cdTop.layoutParams as ConstraintLayout.LayoutParams
        params.height = scaleHeight
        binding.cdTop.requestLayout()
    }


    override fun openArouterReceive(): Boolean {
        return true
    }

    /**
     * The base toolbar is turned off, and this page uses cl_top_bar with its own back and right
     * icons.
     */
    override fun showToolBar(): Boolean {
        return false
    }


}
