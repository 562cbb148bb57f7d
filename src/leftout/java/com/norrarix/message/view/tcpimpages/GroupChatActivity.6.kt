package com.norrarix.message.view.tcpimpages

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.AtQuoteMsg
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.google.gson.Gson
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.message.R
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import timber.log.Timber
import java.util.ArrayList
import java.util.HashSet

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(), TcpGroupMessageAdapter.SendFailed,
    TcpGroupMessageAdapter.OnClickListener, TcpGroupMessageAdapter.OnLongClickListenter,
    RecordListener {
    var isOpenTop: Boolean = false

    private var isCreator = false
    private var isAtAll: Boolean = false
    private var showTag = false

    @JvmField
    @Autowired
    var targetName: String? = null

    private var targetId: String? = null
    private var targetLogo: String? = null
    private val groupMembers: ArrayList<GroupMemberBean> = ArrayList()
    private var tempTextQuoteMsg: Message? = null
    internal fun changeNotReadCount() {
        if (showTag) {
            val sessionDao = SessionDaoOpe.getInstance()
            val temSession =
                sessionDao.querySessionByUid_SessionId(this, userId_2, targetId)
            temSession?.let {
                it.notReadCount = 0
                sessionDao.updateSession(this, it)

                //发送消息未读的总数
                val allUnReadMsgCount =
                    sessionDao.queryUnReadTotalCountByUid(this, userId_2)
                EventBusUtils.sendEvent(EventBusEvent("home_point", allUnReadMsgCount))
            }
        }
    }

    private fun sendQuoteMessage() {
        vm.sendQuoteMsg(this,
            this.findViewById(R.id.input),
            isCreator,
            groupMembers,
            isAtAll,
            userId_2,
            targetName ?: "",
            targetLogo ?: "",
            targetId, this.findViewById<EditText>(R.id.input).text.toString().trim(),
            tempTextQuoteMsg!!,
            this.findViewById<TextView>(R.id.quote_sender_content).text.toString() ?: ""
        ) {
            onUpdateMsg(it)
            clearQuoteContent()
        }
    }

    private fun sendAtQuoteMessage() {
        //带@的引用消息
        Timber.i("发送： 带@的应用类型")
        val quoteMsg = tempTextQuoteMsg
        val atUsersSet = HashSet<String>()
        val atSpans = findViewById<EditText>(R.id.input).text
                .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
        if (atSpans != null && atSpans.isNotEmpty()) {
            for (userSpan in atSpans) {
                //需要过来掉 @全体成员
                if (isCreator && userSpan?.id ?: null == "0") {
                    if (groupMembers?.isNotEmpty() == true) {
                        //群主客户端过滤掉@所有人 这样 直接过掉 进入下一个循环选项
                        continue
                    }
                }
                atUsersSet.add(userSpan?.id!!)
            }
        }
        val editeText = this.findViewById<EditText>(R.id.input).editableText.toString().trim()
        this.findViewById<EditText>(R.id.input).setText("")
        if (atUsersSet.isEmpty() && isAtAll) {
            //@所有人
            val bodyMap = LinkedHashMap<String, String>()
            bodyMap["text"] = editeText
            //组装 引用消息的字段
            val atQuoteMsg = AtQuoteMsg(quoteMsg)
            bodyMap["extendThree"] = Gson().toJson(atQuoteMsg)
            val bodyDataJson = Gson().toJson(bodyMap)
            //回执后 清除ui 数据
            TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 17, true, Gson().toJson(quoteMsg)) {
                clearQuoteContent()
            }
        } else if (atUsersSet.isNotEmpty()) {
            //有@某人的应用
            val bodyMap = LinkedHashMap<String, String>()
            //有@的应用
            val atIds = atUsersSet.toList()
            bodyMap["text"] = editeText
            //组装 引用消息的字段
            val atQuoteMsg = AtQuoteMsg(quoteMsg)
            bodyMap["extendThree"] = Gson().toJson(atQuoteMsg)
            bodyMap["extendTwo"] = Gson().toJson(atIds)
            val bodyDataJson = Gson().toJson(bodyMap)
            //回执后 清除ui 数据
            TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 16, true, Gson().toJson(quoteMsg)) {
                clearQuoteContent()
            }
        }
    }

    private fun isAtMessage(): Boolean {
        if (this.findViewById<EditText>(R.id.input).text != null && StringUtils.isNotBlankAndEmpty(this.findViewById<EditText>(R.id.input).text.toString())) {
            val atSpans = findViewById<EditText>(R.id.input).text
                .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
            //被@的人
            val atUsersSet = HashSet<String>()

            if (atSpans != null && atSpans.isNotEmpty()) {
                for (userSpan in atSpans) {
                    //需要过来掉 @全体成员
                    if (isCreator && userSpan?.id ?: null == "0") {
                        if (groupMembers?.isNotEmpty() == true) {
                            //群主客户端过滤掉@所有人 这样 直接过掉 进入下一个循环选项
                            continue
                        }
                    }
                    atUsersSet.add(userSpan?.id!!)
                }
            }
            if (atUsersSet.isEmpty() && isAtAll) {
                //@所有人
                return true
            } else if (atUsersSet.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    private fun sendTextMessage() {
        //文本消息
        if (this.findViewById<EditText>(R.id.input).text != null && StringUtils.isNotBlankAndEmpty(this.findViewById<EditText>(R.id.input).text.toString())) {
            val atSpans = findViewById<EditText>(R.id.input).text
                .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
            //被@的人
            val atUsersSet = HashSet<String>()

            if (atSpans != null && atSpans.isNotEmpty()) {
                for (userSpan in atSpans) {
                    //需要过来掉 @全体成员
                    if (isCreator && userSpan?.id ?: null == "0") {
                        if (groupMembers?.isNotEmpty() == true) {
                            //群主客户端过滤掉@所有人 这样 直接过掉 进入下一个循环选项
                            continue
                        }
                    }
                    atUsersSet.add(userSpan?.id!!)
                }
            }
            val editeText = this.findViewById<EditText>(R.id.input).editableText.toString().trim()
            this.findViewById<EditText>(R.id.input).setText("")
            if (atUsersSet.isEmpty() && isAtAll) {
                //@所有人
                val bodyMap = LinkedHashMap<String, String>()
                bodyMap["text"] = editeText
                val bodyDataJson = Gson().toJson(bodyMap)
                TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 17)
            } else if (atUsersSet.isNotEmpty()) {
                //有@某人的应用
                val bodyMap = LinkedHashMap<String, String>()
                //有@的应用
                val atIds = atUsersSet.toList()
                bodyMap["text"] = editeText
                bodyMap["extendTwo"] = Gson().toJson(atIds)
                val bodyDataJson = Gson().toJson(bodyMap)
                TranslatorHelper.sendAtMsg(this, userId_2!!, targetId, targetName, targetLogo, bodyDataJson, 16)
            } else {
                val sendUid = SendMsgHelper.getUUID()
                val tCPMsgRequest = SendMsgHelper.getGroupMsgRequestMsg(targetId, targetName, targetLogo, editeText, sendUid)
                val sendMsg = ImService.sendMsg(tCPMsgRequest)
                //声明发送数据库要更新的字段，
                val targetMessage = SendMsgToDBMsgUtil.getDbMsgFromText(userId_2!!, targetId, targetId, editeText, sendUid, chatType = 2)
                //发送状态
                if (!sendMsg) {
                    targetMessage.isSuccess = 0
                }
                MessageDaoOpe.getInstance().insertMessage(this, targetMessage)
                onUpdateMsg(targetMessage)
                Logger.i("--执行-发送群文本-", "--isSucceed-" + sendMsg)
                //声明 发送消息到会话类表的字段
                val temSession = SessionToDBUtil.getSessionDB(userId_2, targetName, targetLogo, 0
                        , targetMessage, 2, isTop = isOpenTop)
                SessionDaoOpe.getInstance().insertSession(this, temSession)
            }
        } else {
            ToastUtil.show(mContext!!, "不能发送空内容")
        }
    }

    private fun clearQuoteContent() {
        //清空输入框内容
        this.findViewById<LinearLayout>(R.id.chat_quote_layout).visibility = View.GONE
        tempTextQuoteMsg = null
        this.findViewById<EditText>(R.id.input).setText("")
    }




    companion object {
         private fun onSendClick(activity: GroupChatActivity, view: View) {
            if (activity.tempTextQuoteMsg == null) {
                activity.sendTextMessage()
            } else {
                if (activity.isAtMessage()) {
                    activity.sendAtQuoteMessage()
                } else {
                    activity.sendQuoteMessage()
                }
            }
        }

         private fun onQuoteCloseClick(activity: GroupChatActivity, views: View) {
            activity.findViewById<LinearLayout>(R.id.chat_quote_layout).visibility = View.GONE
            activity.tempTextQuoteMsg = null
        }
         private fun onEnterKey(activity: GroupChatActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {

            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                if (activity.tempTextQuoteMsg == null) {
                    activity.sendTextMessage()
                } else {
                    if (activity.isAtMessage()) {
                        activity.sendAtQuoteMessage()
                    } else {
                        activity.sendQuoteMessage()
                    }
                }
            }
            return false
        }

         private fun checkGroupInfo(message: Message, activity: GroupChatActivity) {
            //每次调用时，检测 发送人是否成员
            val sendUserId = message.sendId
            val groupMembersTemp =
                GroupDaoOpe.getInstance().queryGroupMembersByGroupId(activity.mContext, message.sessionId)
            if (groupMembersTemp != null && groupMembersTemp.isNotEmpty()) {
                if (StringUtils.isNotBlankAndEmpty(sendUserId)) {
                    if ("0" != sendUserId && sendUserId != activity.userId_2) {
                        var temNum = groupMembersTemp.size
                        for (memberBean in groupMembersTemp) {
                            if (memberBean.id == sendUserId) {
                                --temNum
                            }
                        }
                        if (temNum == groupMembersTemp.size) {
                            activity.getGroupInfo()
                        }
                    }
                }
            }
        }

    }

}
