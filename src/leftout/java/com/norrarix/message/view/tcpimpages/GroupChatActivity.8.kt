package com.norrarix.message.view.tcpimpages

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.util.GroupCacheHolder
import com.dalvirix.library.im.util.GroupService
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.R
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(), TcpGroupMessageAdapter.SendFailed, TcpGroupMessageAdapter.OnClickListener,
        TcpGroupMessageAdapter.OnLongClickListenter, RecordListener {
    /**
     * Sentinel kept as the last item of msgList; onUpdateMsgs removes it and appends it again so
     * it always stays at the tail.
     */
    private val placeHolder = Message()
    var msgList = ArrayList<Message>();
    @JvmField
    @Autowired
    var targetName: String? = null
    var targetId: String? = null
    private var groupStatus = 0; //群聊的状态 1已解散
    private var complainState = 0; //群聊的投诉状态
    private var callType = 0
    val pageImgMsgs = ArrayList<Message>()
    val pageVideoMsgs = ArrayList<Message>()
    private var reFunctionSelectCountTag = 0
    private var reFunctionSelectPerson = false;

    companion object

    /**
     * 根据groupId获取群账号信息
     */
    private fun getGroupInfo(first: Boolean, needInitListener: Boolean) {
        Logger.i("----执行--流程--", "----获取群组详情执行了----")
        GroupService.getGroupInfo(targetId, getAccessToken()).compose(bindToLifecycle()).compose(ErrorTransformer.getInstance()).subscribe(object : BaseSubscriber<List<GroupInfoBean>>() {
            override fun onNext(bean: List<GroupInfoBean>?) {
                Logger.i("----执行--群组详情----", "----List<GroupInfoBean>.size----" + bean?.size)
                // Only the first element is used. A null or empty result changes nothing,
                // including the title and the session.
                if (null != bean && bean.isNotEmpty()) {
                    // This must be assigned before checkGroupInfoAndUpdateSessionDB runs, because
                    // that method reads its name and logo.
                    groupInfoNewBean = GroupInfoDbBean().apply {
                        currentUserId = getUserId()
                        createTime = bean[0].getCreateTime()
                        createUserId = bean[0].getCreateUserId()
                        logo = bean[0].getLogo()
                        name = bean[0].getName()
                        orgId = bean[0].getOrgId()
                        groupId = bean[0].getGroupId()
                        receiveMode = bean[0].getReceiveMode()
                        type = bean[0].getType()
                        initial = bean[0].getInitial()
                        status = bean[0].getStatus()
                    }
                    groupStatus = bean[0].getStatus()
                    complainState = bean[0].getBanned()
                    Logger.i("----执行----", "-----群组状态---groupStatus---" + groupStatus)
                    // Membership can only be checked when a user list exists.
                    if (bean[0].getUsers() != null && bean[0].getUsers().isNotEmpty()) {
                        val inGroup = bean[0].getUsers().map { it.id }.contains(getUserId())
                        if (needInitListener) {
                            initGroupByStatus(inGroup)
                            initComplainState()
                        }
                        bean[0].getUsers().forEach {
                            var daoBean: FriendBean? = null
                            // A failed friend lookup is only logged; that user keeps no remark
                            // name.
                            try {
                                daoBean = FriendDaoOpe.getInstance().queryFriendByUserId(BaseApplication.getNorraRixContext(), it.id)
                            } catch (e: Exception) {
                                showLog("查询好友 失败")
                            }
                            if (null != daoBean && StringUtils.isNotBlankAndEmpty(daoBean.remark)) {
                                it.remarkName = daoBean.remark
                            }
                        }
                        // Remark names are filled in before serializing, so the stored user JSON
                        // carries them.
                        groupInfoNewBean.users = GsonUtil.toJson(bean[0].getUsers())
                    } else {
                        // With no user list, membership is assumed and only groupStatus decides
                        // the input state. This branch runs even when needInitListener is false.
                        initGroupByStatus()
                    }
                    GroupDaoOpe.getInstance().insertGroup(BaseApplication.getNorraRixContext(), groupInfoNewBean)
                    checkGroupInfoAndUpdateSessionDB()
                    // Only a refresh, not the first load, bumps these counters.
                    if (!first) {
                        reCreatCallTag++
                        reFunctionSelectCountTag++
                    }
                    if (reStartCreatCall) {
                        createCall()
                    }
                    if (reFunctionSelectPerson) {
                        atFunctionSelectPerson()
                    }
                    refreshAdapter()
                    setPageTitle(bean[0].getName())
                }
            }

            override fun onError(ex: ApiException) {
                showLog("GroupChatMessageActivity 刷新群组信息失败")
            }

            override fun onComplete() {
            }
        })
    }


    /**
     * 将加载到的更早消息插入列表头部，并滚动到其中最新的一条
     */
    private fun handleMoreMsgs(pageData: MutableList<Message>?) {
        if (!pageData.isNullOrEmpty()) {
            // The page is reversed before it is prepended, so its order in msgList is the opposite
            // of the order it arrived in.
            pageData.reverse()
            dealMoreMsgList(pageData)
            msgList.addAll(0, pageData)
            // The page is non-empty here, so maxByOrNull returns one of its messages. After
            // prepending, the index falls in 0 until pageData.size; with 5 loaded items it is
            // between 0 and 4.
            val index = msgList.indexOf(pageData.maxByOrNull { it.sendTime })
            refreshAdapter()
            mscrollTo(index)
            findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh()
            Logger.i("---执行--获取过URL--消息总数----", "--msgList.size--" + msgList.size)
        }
    }

    private fun checkGroupInfoAndUpdateSessionDB() {
        // If there is no session for this group, neither the session nor GroupCacheHolder is
        // updated.
        val sessionNew: Session? = SessionDaoOpe.getInstance().querySessionByUid_SessionId(this, getUserId(), targetId)
        if (null != sessionNew) {
            sessionNew.name = groupInfoNewBean.name
            sessionNew.headerUrl = groupInfoNewBean.logo
            SessionDaoOpe.getInstance().updateSession(this, sessionNew);
            GroupCacheHolder.updateGroupInfo(targetId, groupInfoNewBean.logo, groupInfoNewBean.name)
        }
    }

    private fun initComplainState() {
        // Only states 1 and 2 show the tip. Any other value leaves the tip layout as it already
        // was.
        when (complainState) {
            1, 2 -> {
                findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_complain_tip_text).text = "当前群组曾被他人投诉，谨防诈骗"
                UserHolder.saveComplainTipMsgBySessionId("当前群组曾被他人投诉，谨防诈骗", targetId)
            }
        }
    }

    private fun initGroupByStatus(inGroup: Boolean = true) {
        // Listeners are enabled only when the group is not dissolved and the user is a member.
        if (groupStatus != 1 && inGroup) {
            haveNotDissolvedListener()
        } else {
            // A dissolved group takes precedence over the not-a-member message.
            if (groupStatus == 1) {
                showStatusDialog("当前群组已解散!")
                findViewById<EditText>(R.id.input).isClickable = false
                findViewById<EditText>(R.id.input).isFocusable = false
                findViewById<EditText>(R.id.input).hint = "当前群组已解散"
                setRightImage(R.drawable.ic_group_member, View.OnClickListener {
                    ToastUtil.show(this@GroupChatActivity, "当前群组已解散!")
                })
                // Clearing these listeners stops audio, emoji and more actions from doing
                // anything.
                findViewById<ImageView>(R.id.ivAudio).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivEmoji).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivMore).setOnClickListener(null)
            } else {
                showStatusDialog("您已不是当前群组的成员!")
                findViewById<EditText>(R.id.input).isClickable = false
                findViewById<EditText>(R.id.input).isFocusable = false
                findViewById<EditText>(R.id.input).hint = "您已不是当前群组的成员!"
                setRightImage(R.drawable.ic_group_member, View.OnClickListener {
                    ToastUtil.show(this@GroupChatActivity, "您已不是当前群组的成员!")
                })
                findViewById<ImageView>(R.id.ivAudio).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivEmoji).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivMore).setOnClickListener(null)
            }
            findViewById<EditText>(R.id.input).gravity = Gravity.CENTER
            hideSoftKeyBoard()
        }
    }

    /**
     * 显示群聊相关的提示信息对话框
     */
    private fun showStatusDialog(content: String) {
        val mview = View.inflate(this, R.layout.dialog_group_dissolved_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(this, mview, Gravity.CENTER)
        mview.findViewById<TextView>(R.id.tv_comfirm_button).setOnClickListener {
            dialog.dismiss()
        }
        mview.findViewById<TextView>(R.id.tv_show_content).text = content
        // The dialog can be closed only through the confirm button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun haveNotDissolvedListener() {
        setRightImage(R.drawable.ic_group_member, View.OnClickListener {
            watchIMMsgDetail()
        })
        findViewById<ImageView>(R.id.ivAudio).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivEmoji).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivMore).setOnClickListener(this)
    }


    /**
     * 创建群组通话
     */
    private fun createGroupCall(inviteUsers: ArrayList<String>) {
        // An empty invite list opens nothing.
        if (inviteUsers.isNotEmpty()) {
            // Navigation happens only in the first callback; the second one does nothing.
            PermissionUtils.checkNetTypePermission(this, {
                ARouter.getInstance().build("/vc/create_call")
                        .withString("groupId", this.targetId)
                        .withString("groupLogo", this.targetLogo)
                        .withString("groupName", this.targetName)
                        .withString("companyId", this.companyId)
                        .withInt("callType", this.callType)
                        .withStringArrayList("inviteUserIds", inviteUsers)
                        .navigation()
            }, {
            })
        }
    }
    /**
     * 更新消息，显示新消息
     */
    private fun onUpdateMsgs(newAddedMsgs: ArrayList<Message>, needLoadMoreData: Boolean = false) {
        showLog("更新聊天数据，新增消息 ${needLoadMoreData}")
        Logger.i("----验证音视频---单聊页接收到-------", "--onUpdateMsg--执行一次")
        // Drop the sentinel before appending, otherwise new messages would land after it and it
        // would no longer be last.
        if (msgList.contains(placeHolder)) {
            msgList.removeAt(msgList.indexOf(placeHolder))
        }
        msgList.addAll(newAddedMsgs)
        // Re-append the sentinel after the new messages so the tail position holds.
        msgList.add(placeHolder)
        refreshAdapter()
        showNewMsg()
    }

}
