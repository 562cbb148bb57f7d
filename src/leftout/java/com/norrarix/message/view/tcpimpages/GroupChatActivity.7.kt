package com.norrarix.message.view.tcpimpages

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.util.GroupCacheHolder
import com.dalvirix.library.im.videoutil.PicAlbumUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.message.R
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(), RecordListener, TcpGroupMessageAdapter.SendFailed,
    TcpGroupMessageAdapter.OnClickListener,TcpGroupMessageAdapter.OnLongClickListenter {
    lateinit var adapter: TcpGroupMessageAdapter
    var msgList: ArrayList<Message> = ArrayList()
    private var isEmojiShow = false
    private var isMoreShow = false
    private var isVoiceShow = false
    private var targetId: String? = null
    private var callType = 0//1 创建语音通话  2加入群通话
    private var type: String? = null
    private var groupStatus = 0//群组状态 0.正常 1.解散
    var reCreatCallTag = 0
    var reStartCreatCall = false
        private set

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.ivEmoji -> { //表情按钮
                if (isMoreShow) toggleMoreLayout()
                if (isVoiceShow) toggleAudioLayout()
                // Only one of the emoji, voice and more panels is open at a time, so the other two
                // are closed first. The keyboard is hidden before a panel opens and shown again
                // when it closes, so the two never show together.
                if (!isEmojiShow) {
                    hideSoftKeyBoard()
                    toggleEmojiLayout()
                } else {
                    toggleEmojiLayout()
                    showSoftKeyBoard()
                }
                // Only the emoji button calls this after toggling, to keep the latest message in
                // view once the panel height changes.
                showNewMsg(true)
            }
            R.id.ivAudio -> {  //按着说话按钮
                if (isMoreShow) toggleMoreLayout()
                if (isEmojiShow) toggleEmojiLayout()
                if (!isVoiceShow) {
                    hideSoftKeyBoard()
                    toggleAudioLayout()
                } else {
                    toggleAudioLayout()
                    showSoftKeyBoard()
                }
            }
            R.id.ivMore -> {  //更多
                if (isVoiceShow) toggleAudioLayout()
                if (isEmojiShow) toggleEmojiLayout()
                if (!isMoreShow) {
                    hideSoftKeyBoard()
                    toggleMoreLayout()
                } else {
                    toggleMoreLayout()
                    showSoftKeyBoard()
                }
            }
            R.id.rl_camera -> {  //拍照按钮
                // This button sits in the more panel, so the toggle here closes that panel before
                // the picker opens.
                toggleMoreLayout()
                // Remembers which picker mode was launched, so the result can later be handled as
                // a capture or as an album pick.
                type = "takeVideo"
                PicAlbumUtil.pickAlbum(this,"takeVideo")
            }
            R.id.rl_album -> {  //图库按钮
                toggleMoreLayout()
                type = ""
                PicAlbumUtil.pickAlbum(this,"")
            }
            R.id.rl_location -> { //发送位置
                toggleMoreLayout()
                dealLocationClick()
            }
            R.id.rl_voice_chat -> { //语音通话
                toggleMoreLayout()
                callType = 1
                createCall()
            }
            R.id.imVcHintLayout -> { //语音通话
                showGroupCallMembers()
            }
            R.id.imVcConfirm -> { //语音通话
                showGroupCallTip()
                // Joining sets callType to 2, while creating a call from the more panel sets it to
                // 1. Later call handling tells the two apart by this value.
                callType = 2
                joinGroupCall()
            }
            R.id.imVcRefuse -> { //语音通话
                showGroupCallTip()
            }
            R.id.rl_file_choose -> {
                // The picker opens only when storage access is granted. Otherwise a dialog
                // explains why and offers to ask again.
                DealFileUtil.checkExternalStorageManagePermission {
                    if (it) {
                        DealFileUtil.chooseFiles(this, 20002, 901)
                    } else {
                        PermissionUtils.preTipPermissionDialog1(
                            this,
                            "需要您同意使用存储权限，才能使用发送文件的功能",
                            "",
                            storagePermissionReRequest(this),
                            storagePermissionCancelled()
                        )
                    }
                }
            }
        }
    }

    override fun onLongClick(
        message: Message,
        position: Int,
        adapter: TcpGroupMessageAdapter,
        msgList: ArrayList<Message>,
        removeMessage: Boolean,
        quoteMsg: Boolean
    ) {
        if (quoteMsg){
            // Changes the type on the message object itself before it is handed on as the reply
            // target.
            message.msgType = MessageBeanUtils.IM_MESSAGE_ITEM_TYPE_QUOTE_TEXT
            vm.replayMsg(this,message,msgList,imImUserId)
        }else{
            vm.revokeMsg(this, msgId = message.msgId,imImUserId)
            // Revoking can change any row, so the whole list is redrawn instead of one item.
            this.adapter.notifyDataSetChanged()
        }

    }

    /**
     * Set only by the quote event below. Reading it before the first such event throws.
     */
    private lateinit var tempTextQuoteMsg: Message

    private fun quoteMsg(message:Message){
        MessageOperate(
            context = mContext, currentItem = message,
            type = MessageActionEnums.CLICK_QUOTE_TEXT_MESSAGE,
            msgList = msgList,
            messageAdapter = adapter,
            userid = imImUserId, toUserCode = targetId
        ).run()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImResponse(data: EventBusEvent<Message>) {
        // Events with no message are dropped here, before the code is even checked.
        if (data.data != null) {
            when (data.code) {
                "tcp_group_quote_chat_response" -> {
                    if (data.data != null){
                        tempTextQuoteMsg = data.data!!
                        quoteMsg(tempTextQuoteMsg)
                    }
                }
                "tcp_group_quote_chat_response_refresh" -> {
                    if (data.data != null){
                        val index = msgList.indexOf(data.data)
                        adapter.notifyItemChanged(index)
                    }
                }
                "tcp_group_chat_response" -> {
                    if (data.data != null) {
                        // msgFrom 1 handles all listed types. For msgFrom 2 only deletion (22) is
                        // acted on. Other types and sources only log or are ignored.
                        if (data.data!!.msgFrom == 1) {
                            when (data.data!!.msgType) {
                                3 -> {
                                    showLog("收到发送图片的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                }
                                7 -> {
                                    showLog("收到发定位的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                }
                                2 -> {
                                    showLog("收到发语音的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                }
                                9 -> { //撤回
                                    showLog("收到撤回消息的响应")
                                    Logger.i("---执行--收到响应-", "---msgid---" + data.data!!.msgId)
                                    // A revoke replaces the row with the stored copy from the
                                    // database and redraws just that row. Nothing changes if the
                                    // message is not in the list or not found in the database.
                                    val oldMessage = msgList.find {
                                        it.msgId == data.data!!.msgId
                                    }
                                    oldMessage?.let {
                                        val index = msgList.indexOf(oldMessage)
                                        MessageDaoOpe.getInstance()
                                            .queryMessageByMsgId(this, oldMessage.msgId)
                                            ?.let { it1 ->
                                                msgList[index] = it1
                                                adapter.notifyItemChanged(index)
                                            }
                                    }
                                }
                                22 -> { //删除
                                    delMsg(data.data!!)
                                }
                            }
                        }else if(data.data!!.msgFrom == 2){
                            when (data.data!!.msgType){
                                22 -> { //删除
                                    delMsg(data.data!!)
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    private fun delMsg(message: Message) {
        vm.delMsg(this,message,msgList,userId,targetId)
    }

    //获取实例
    val vm: GroupChatViewModel by viewModels()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSendMsgEvent(data: EventBusEvent<Message>) {
        if (data != null) {
            if (data.data != null) {
                when (data.code) {
                    "tcp_send_location_msg" -> {
                        data.data?.let {
                            Timber.i("receiveSendMsgEvent...."+data.data!!)
                            onUpdateMsg(it)
                        }

                    }
                }
            }
        }
    }

    //当前群聊是否被推出群聊事件监听

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSystemMsgEvent(data: EventBusEvent<NoticeMsgBean>) {
        if (data != null) {
            if (data.data != null) {
                when (data.code) {
                    "tcp_system_notice_receive" -> {
                        data.data?.let { systemMsg ->
                            when (systemMsg.msgType) {
                                11030 -> { //被踢出群聊
                                    Logger.i("---执行-被踢出群组--", "--systemMsg.companyId--" + systemMsg.companyId)
                                    Logger.i("---执行-被踢出群组--", "---------targetId------" + targetId)
                                    // The notice carries the group id in companyId. Notices for
                                    // other groups are ignored.
                                    if (systemMsg.companyId == targetId) {
                                        initGroupByStatus(false)
                                    }
                                }
                                11031 -> { //群组解散
                                    if (systemMsg.companyId == targetId) {
                                        // Set before the refresh so that initGroupByStatus sees
                                        // the group as dismissed.
                                        groupStatus = 1
                                        initGroupByStatus()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun exitGroupDataDeal(companyId: String) {
        // The session is hidden, not deleted, and listeners are told the session list changed.
        // This only happens if a session exists for this user and group.
        SessionDaoOpe.getInstance().querySessionByUid_SessionId(this, userId, companyId)?.let {
            it.sessionHidden = 1
            SessionDaoOpe.getInstance().updateSession(
                this,
                it
            )
            EventBusUtils.sendEvent(EventBusEvent("tcp_session_change"))
        }
        // The group row and the list refreshes below run even when no session was found.
        GroupDaoOpe.getInstance().deleteData(mContext, companyId)
        EventBusUtils.sendEvent(EventBusEvent("Event_refresh_group_list", "-1"))
        EventBusUtils.sendEvent(
            EventBusEvent("Event_refresh_message_list_group_msg_dismiss",companyId)
        )
        EventBus.getDefault().post(EventRefreshGroupInfo())
    }

    private fun exitGroupTip() {
        val dialog = MyDialog(mContext!!, 278, 144, "您已在其他端退出了该群组", true, false, 0)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The dialog cannot be dismissed in the end, so the right button, which closes the page,
        // is the only way out.
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                finish()
            }
        })
        // This overrides the earlier setting, which only applied up to here.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGroupName(data: EventBusEvent<String>) {
        // Apart from the clear event, each event acts only when its id matches this group or, for
        // the single-info change, reloads group info. The clear event empties the list for any
        // group.
        when (data.code) {
            "group_info_update" -> {
                if (targetId == data.data!!) {
                    setPageTitle(GroupCacheHolder.getGroupInfo(data.data!!)!!.userName)
                }
            }
            "Event_refresh_group_call" -> {
                if(targetId == data.data){
                    checkGroupCall()
                }
            }
            "tcp_exit_refresh_group_list" -> {
                if (data.data == targetId) {
                    exitGroupDataDeal(data.data!!)
                    exitGroupTip()
                }
            }
            "tcp_group_clear_msglist" -> {
                msgList.clear()
                refreshAdapter()
            }
            "Event_refresh_message_list_group_single_info_change" -> {
                getGroupInfo()
            }
        }

    }

    /**
     * Every title change also reloads the group members, so a rename refreshes them too.
     */
    override fun setPageTitle(title: String) {
        super.setPageTitle(title)
        vm.queryGroupMembers(this,targetId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveComplainTipMsg(data: EventBusEvent<MsgBean.WarnMessage>) {
        if (data != null) {
            if (data.data != null) {
                when (data.code) {
                    "tcp_complain_tip_receive" -> {
                        val complainMsg = data.data
                        complainMsg?.let {
                            // Tips for other sessions are skipped. Only group tips show the
                            // banner.
                            if(it.sessionId!=targetId){
                                return@let
                            }
                            if(it.sessionType == MsgBean.WarnMessage.SessionType.GROUP){
                        findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_complain_tip_text).text = complainMsg.msg
                        // The tip is stored under this session id so it can be shown again later.
                        UserHolder.saveComplainTipMsgBySessionId(complainMsg.msg,targetId)}
                        }
                    }

                }
            }
        }
    }

}
