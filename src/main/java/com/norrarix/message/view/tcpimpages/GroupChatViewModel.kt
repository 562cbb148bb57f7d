/*
 * Backs the group chat screen by sending quoted and @-mention messages, deleting messages, and
 * reading the local database for the clear-record marker and the member count. Results reach the
 * UI through callbacks and through two holders: delMsgState for removed rows and
 * showMembersLiveData for the member count. fetchGroupInfoApi loads group details from the
 * network, fills member remark names from the local friend table, and stores the result in
 * GroupManager.groupEntity. canAtAll and clickVoice read that shared entity, so they only answer
 * from loaded data after the fetch has delivered.
 */
package com.norrarix.message.view.tcpimpages

import android.content.Context
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.DelMsgState
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.util.GroupService
import com.dalvirix.library.im.viewmodel.ChatViewModel
import com.google.gson.Gson
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.message.group.GroupManager
import com.norrarix.message.group.canAtAll
import com.norrarix.message.group.canOpenVoice
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class GroupChatViewModel : ChatViewModel() {

    /**
     * delMsg emits the removed message together with the index it had in the list, so the UI can
     * remove the row at that position.
     */
    val _delMsgState = MutableStateFlow(DelMsgState())
    val delMsgState = _delMsgState as StateFlow<DelMsgState>

    /**
     * Member count read by queryGroupMembers from the local group table; it is 0 when the query
     * returns null.
     */
    val showMembersLiveData = MutableLiveData<Int>()

    fun sendQuoteMsg(
        context: Context,
        input: EditText,
        isCreator: Boolean,
        groupMembers: List<GroupMemberBean>,
        isAtAll: Boolean,
        userId: String?,
        targetName: String?,
        targetLogo: String,
        targetId: String,
        text: String?,
        quoteMsg: Message,
        quoteText: String,
        sendResult: (Message?) -> Unit
    ) {
        // Returns before the editor is cleared, so nothing the user typed is lost.
        if (text.isNullOrEmpty()) {
            toast(context, "不能发送空消息")
            return
        }
        // The @-mention User spans must be read before the editor is cleared below, because
        // clearing the text removes them.
        val spans: Array<out User?> = input.text.getSpans(0, input.length(), User::class.java)
        // A set, so a user mentioned twice is sent only once.
        val ids = HashSet<String>()
        //遍历@的所有用户，并添加用户id
        if (spans != null && spans.isNotEmpty()) {
            for (user in spans) {
                //群主且群成员不为空时，跳过 userId=0 的数据
                if (isCreator && user?.id == "0" && groupMembers.isNotEmpty()) {
                    continue
                }
                ids.add(user?.id!!)
            }
        }

        // Captured before setText("") empties the editor.
        val des = input.editableText.toString().trim()
        input.setText("")

        // @all is sent with type 17 and a JSON body of only {"text": des}, and only when no
        // individual ids were collected.
        if (ids.isEmpty() && isAtAll) {
            val keyValue = LinkedHashMap<String, String>()
            keyValue["text"] = des
            val text = Gson().toJson(keyValue)
            TranslatorHelper.sendAtMsg(
                context,
                userId!!,
                targetId,
                targetName,
                targetLogo,
                text,
                17
            )
            return
        }

        // Example: mentions of users a and b give {"text": des, "extendTwo": "[\"a\",\"b\"]"} with
        // type 16. The id order follows the HashSet, not the order of the mentions.
        if (ids.isNotEmpty()) {
            val keyValue = LinkedHashMap<String, String>()
            val toList = ids.toList()
            keyValue["text"] = des
            keyValue["extendTwo"] = Gson().toJson(toList)
            val text = Gson().toJson(keyValue)
            TranslatorHelper.sendAtMsg(
                context,
                userId!!,
                targetId,
                targetName,
                targetLogo,
                text,
                16
            )
            return
        }

        //以上都不是，就是正常的引用消息
        viewModelScope.launch {
            // The network send and every database write run on IO. Only the callback switches back
            // to Main.
            withContext(Dispatchers.IO) {
                val msgId = SendMsgHelper.getUUID()
                // This mutates the caller's quoteMsg before it is serialized into ext1, so the
                // caller's object changes as well.
                quoteMsg.quoteText = text
                quoteMsg.setText(quoteText)
                val json = GsonUtil.toJson(quoteMsg)

                val fromMsg = MsgBean.ExtMsg.newBuilder()
                    .setExt1(json)
                    .build()
                // The same msgId is used for the outgoing request and for the stored row, which
                // ties the two together.
                val sendMsgData = SendMsgHelper.getGroupMsgRequestMsg(
                    targetId, targetName, targetLogo, fromMsg, 23, msgId, text
                )
                val isSend = ImService.sendMsg(sendMsgData)
                val msg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(
                    userId ?: "", targetId, targetId, fromMsg, 23, msgId, sessionType = 2
                )
                // A failed send is still stored, marked with isSuccess = 0.
                if (!isSend) {
                    msg.isSuccess = 0
                }
                // The stored row's text is overwritten with the typed text after it is built from
                // the ext message.
                msg.setText(text)
                MessageDaoOpe.getInstance().insertMessage(context, msg)
                // The open-top flag for the session is looked up from the cache by the group id.
                val checkOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targetId)
                val updateSession = SessionToDBUtil.getSessionDB(
                    userId, targetName, targetLogo, 0, msg, 2, false, checkOpenTop, false
                )
                // The session preview shows the typed text.
                updateSession.msgContent = text
                SessionDaoOpe.getInstance().insertSession(context, updateSession)
                withContext(Dispatchers.Main) {
                    sendResult(msg)
                }
            }
        }

    }

    /**
     * Nothing changes unless the message is found both in msgList and in the database. The
     * coroutine runs on viewModelScope's main dispatcher, so the list is changed on the UI thread.
     */
    fun delMsg(context: Context, msg: Message?, msgList: ArrayList<Message>, userId: String?, sessionId: String?) {
        if (msg == null) return
        viewModelScope.launch {
            val data = msgList.firstOrNull { it.msgId == msg.msgId } ?: return@launch
            // The index is taken before removal, so the emitted position is where the row used to
            // be.
            val itemPosition = msgList.indexOf(data)
            val queryMessageById =
                MessageDaoOpe.getInstance().queryMessageByMsgId(context, data.msgId) ?: return@launch
            // The list is updated before the emit, so observers already see the shortened list.
            msgList.removeAt(itemPosition)
            MessageDaoOpe.getInstance().deleteMessageById(context, queryMessageById.id.toLong())
            _delMsgState.emit(DelMsgState(data, itemPosition))

            val querySession =
                SessionDaoOpe.getInstance().querySessionByUid_SessionId(context, userId, sessionId)
            // 删除完消息 最后一条消息可能会发生变化
            val queryLeftLastMsg = MessageDaoOpe.getInstance()
                .queryLeftLastMessageByUid_SessionId(context, userId, sessionId)
            // If the session is missing or no message is left, no session event is sent.
            if (querySession == null || queryLeftLastMsg == null) return@launch
            // The preview text is rebuilt from the newest remaining message.
            val sessionMsg =
                SessionToDBUtil.createSessionMsgContent(queryLeftLastMsg, false, 2, userId)
            querySession.msgContent = sessionMsg
            // 发送 会话列表的对应数据更新
            EventBusUtils.sendEvent(EventBusEvent("tcp_session_change_del", querySession))
        }
    }

    /**
     * 查询清除聊天页面的断点（24）
     */
    fun queryClearRecordTimepick(
        context: Context,
        userId: String?,
        imSessionId: String?,
        record: (Message?) -> Unit,
    ) {
        viewModelScope.launch {
            val clearRecord = withContext(Dispatchers.IO) {
                // Only page 1 is searched. The first message there with msgType 24 is returned, or
                // null if there is none.
                val queryMessageList = MessageDaoOpe.getInstance().queryMessageListByUid_SessionIdByPage(
                    context,
                    userId, imSessionId, 1
                )
                val clearRecord = queryMessageList.orEmpty().find { it.msgType == 24 }
                Timber.i("群聊，查找 清空的断点（24）： ${clearRecord?.sendTime} ")
                clearRecord
            }
            withContext(Dispatchers.Main) {
                // Invoked on Main even when no marker was found, in which case it receives null.
                record(clearRecord)
            }
        }
    }

    fun queryGroupMembers(context: Context, sessionId: String) {
        viewModelScope.launch {
            // Posts the list size, or 0 when the query returns null.
            val queryGroupMembersByGroupId = GroupDaoOpe.getInstance().queryGroupMembersByGroupId(context, sessionId)
            showMembersLiveData.postValue(queryGroupMembersByGroupId?.size ?: 0)
        }
    }

    /**
     * 初始化 群组的信息
     */
    fun fetchGroupInfoApi(
        context: RxAppCompatActivity,
        targetId: String,
        accessToken: String,
        groupInfo: (GroupInfoDbBean) -> Unit
    ) {
        // The subscription is bound to the activity lifecycle. Errors pass through
        // ErrorTransformer into onError, which does nothing, so groupInfo is not called on
        // failure.
        GroupService.getGroupInfo(targetId, accessToken)
            .compose(context.bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<GroupInfoBean>>() {
                override fun onError(ex: ApiException) {

                }

                override fun onComplete() {}

                override fun onNext(it: List<GroupInfoBean>?) {
                    // Only the first group in the response is used. A null or empty list leaves
                    // GroupManager unchanged.
                    if (!it.isNullOrEmpty()) {
                        val bean = GroupInfoDbBean()
                        val userId = UserHolder.getUserId()
                        bean.currentUserId = userId ?: ""
                        bean.createTime = it[0].createTime
                        bean.createUserId = it[0].createUserId
                        bean.logo = it[0].logo
                        bean.name = it[0].name
                        bean.orgId = it[0].orgId
                        bean.groupId = it[0].groupId
                        bean.receiveMode = it[0].receiveMode
                        bean.type = it[0].type
                        bean.initial = it[0].initial
                        bean.status = it[0].status
                        bean.addMember = it[0].addMember
                        bean.hintMember = it[0].hintMember
                        bean.voice = it[0].voice

                        // A null member list becomes an empty one, so usersList and users are
                        // always set.
                        val users = it[0].users ?: ArrayList<GroupMemberBean>()
                        bean.usersList = users
                        //查询 remark 数值

                        for (groupMember in users) {
                            var friendBean: FriendBean? = null
                            // Exceptions from the friend lookup are ignored, which leaves that
                            // member's remarkName unchanged.
                            try {
                                friendBean = FriendDaoOpe.getInstance()
                                    .queryFriendByUserId(BaseApplication.getNorraRixContext(), groupMember.id)
                            } catch (e: Exception) {

                            }
                            // The remark is copied only when it is neither blank nor empty.
                            if (friendBean != null && StringUtils.isNotBlankAndEmpty(friendBean.remark)) {
                                groupMember.remarkName = friendBean.remark
                            }
                        }

                        // Serialized after the loop, so the JSON includes the remark names just
                        // filled in.
                        bean.users = GsonUtil.toJson(bean.usersList)
                        // Stored before the callback runs, so code inside groupInfo already sees
                        // the new entity through canAtAll and clickVoice.
                        GroupManager.groupEntity = bean
                        groupInfo(bean)
                    }
                }
            })
    }

    fun canAtAll(): Boolean {
        // Returns false until fetchGroupInfoApi has stored a group entity.
        return GroupManager.groupEntity?.canAtAll() ?: false
    }

    /**
     * 点击音频通话
     */
    fun clickVoice(action: (Int) -> Unit) {
        // Shows the message if no group entity has been loaded yet. On success, action always receives 0.
        if (GroupManager.groupEntity?.canOpenVoice() == true) {
            action(0)
        } else toast("仅群主和管理员可以开启语音通话")
    }


}
