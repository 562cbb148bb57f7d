package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.atfution.MethodContext
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.message.R
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.WaterMarkView
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.utils.GroupLongClickUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(), TcpGroupMessageAdapter.SendFailed, TcpGroupMessageAdapter.OnClickListener, TcpGroupMessageAdapter.OnLongClickListenter,
    RecordListener {

    private var isOpenDistrub = false //是否开启群消息免打扰
    var companyId: String = ""//公司id
    var targetId: String = ""//群组id
    @JvmField
    @Autowired
    var targetName: String? = null //群名称
    var targetLogo: String = ""//群logo
    var isOpenTop = false
    var imVcMemberAvatarList: ArrayList<String> = ArrayList()
    private var haveOffLineMsgCount = 0 //离线消息数量
    var msgList: ArrayList<Message> = ArrayList()
    private val msgLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
    lateinit var adapter: TcpGroupMessageAdapter
    private val methodContext: MethodContext = MethodContext()
    private var atNormalNum: Int = 0

    private var historyType = 0

    private lateinit var callMemberAdapter: MyAdapter<String>

    companion object

    override fun getLayoutResID(): Int {
        return R.layout.activity_group_im_chat
    }

    /**
     * Only a message with isSuccess == 0 is resent. element1 is read before removeAt so the same
     * object can be rebuilt, resent and stored again after its row and database record are
     * dropped.
     */
    override fun Resend(msg: Message, i: Int) {
        if (msg.isSuccess == 0) {
                val element1 = msgList[i]
                msgList.removeAt(i)
                adapter.notifyItemRemoved(i)
            MessageDaoOpe.getInstance().deleteMessageById(this, msg.id.toLong())
            val sendMsgFromDbMsg4Group = SendMsgHelper.getSendMsgFromDbMsg4Group(element1,targetId,targetName,targetLogo)
            val sendMsg = ImService.sendMsg(sendMsgFromDbMsg4Group)
            showLog("重新发送消息后 增加消息")
            if (sendMsg) {
                // isSuccess becomes 1 only when ImService.sendMsg reports true; otherwise the
                // re-added message keeps 0 and can be resent again.
                element1.isSuccess = 1
            }
            onUpdateMsg(element1)
            MessageDaoOpe.getInstance().insertMessage(this, element1)
            val checkUserIdIsOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(userId)
            val session = SessionToDBUtil.getSessionDB(userId, targetName, targetLogo,0, msg, 2, false, checkUserIdIsOpenTop,false)
            SessionDaoOpe.getInstance().insertSession(this, session)
        }
    }

    override fun onLongClickListener(position: Int, view: View, type: Int) {
        val message = msgList[position]
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val dp40 = 40
        // If the pressed view's top is below the screen height, the popup goes 40 px above it;
        // otherwise it goes just under the view. For example, top 500 and height 80 give y = 590.
        val y = if (location[1] > ScreenUtils.heightPixels(mContext)) location[1] - dp40 else location[1] + view.height + 10
        val x: Int = if (type == 1) {// right
            location[0]
        } else {//left
            location[0]
        }
        Timber.i("onLongClickListener --> type: $type ;   ddMessage.msgType: ${message.msgType}")
        //只有这些类型的消息弹出长按菜单
        if (message.msgType == 1 || message.msgType == 3 || message.msgType == 7 ||
                message.msgType == 2 || message.msgType == 6 || message.msgType == 5 ||
            message.msgType == 100 || message.msgType == 999 || message.msgType == 23 || message.msgType == 307 ||
            message.msgType == 308 || message.msgType == 16) {
            // Any other msgType opens no long-press menu.
            GroupLongClickUtil.showGroupPop(x, y, message, this, findViewById<RecyclerView>(R.id.rv_content_list), type,targetName,targetLogo,this)
        }
    }

    override fun onLongHeadClickListener(user: User) {
        // A lone character in the field is cleared, and one trailing "@" is stripped, before the
        // mention span and a space are appended. For example, "hi @" becomes "hi " plus the span.
        fun doAtFlorist(input: String?) {
            if (input?.length == 1) {
                findViewById<EditText>(R.id.input).setText("")
            } else {
                findViewById<EditText>(R.id.input).setText(if (input?.endsWith("@") == true) input.substring(0, input.length - 1) else input)
                findViewById<EditText>(R.id.input).setSelection(findViewById<EditText>(R.id.input).text.length)
            }
            // Counts mentions inserted from a long press on an avatar.
            atNormalNum++
            (findViewById<EditText>(R.id.input).text as SpannableStringBuilder).append(methodContext.newSpannable(user)).append(" ")

        }

        doAtFlorist(findViewById<EditText>(R.id.input).text.toString())
    }

    override fun onEditListener(etCallString: String) {
        Timber.i("onEditListener --> etCallString= $etCallString")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpDataMessage(event: EventBusEvent<Any>) {
        if (event.key == "MAIN_GROUP_UPDATE" && event.data != null) {
            var oldStatus = false
            for (message in event.data as List<Message>) {
                // A message whose id is not yet listed goes through onUpdateMsg. A false result
                // marks it as offline and bumps haveOffLineMsgCount.
                if (msgList.lastOrNull { message.id == it.id } == null) {
                    if (!onUpdateMsg(message)) {
                        oldStatus = true
                        haveOffLineMsgCount++
                    }
                } else if (message.msgType == 4 && msgList.lastOrNull {
                        message.id == it.id && it.isDeleteNotice == 4
                    } == null) {
                    msgList.add(message)
                    adapter.notifyDataSetChanged()
                }
            }
            if(oldStatus) haveOffLineMsgCount = 0

            // In history mode (historyType 100), the history view is rebuilt after new messages
            // arrive.
            if (historyType == 100) initHistoryMsg()
        } else if (event.key == "DELETE_GROUP_RECALL") {
            val message = event.data as Message
            var changeIndex: Int = -1
            msgList.forEachIndexed { index, ddMessage ->
                if (ddMessage.id == message.id) {
                    changeIndex = index
                    // return@forEachIndexed only skips to the next element, so the last message
                    // with a matching id is the one replaced.
                    return@forEachIndexed
                }
            }
            if (changeIndex != -1) {
                msgList[changeIndex] = message
                adapter.notifyDataSetChanged()
            }
        } else if (event.key == "DeleteGroupNoticeMessage") {
            // The event data is a map whose "id" entry is compared with each message id.
            val noticeData = event.data as Map<*, *>?
                msgList.forEachIndexed { index, ddMessage ->
                    if (ddMessage.id == noticeData?.get("id")) {
                        msgList[index].isDeleteNotice = 1
                        LivenData.getInstance()
                            .post(GroupNoticeMessageDisplayEvent(false))
                        adapter.notifyDataSetChanged()
                        // This return leaves the whole handler at the first match, so only one
                        // notice is marked deleted.
                        return
                    }
                }
        } else if (event.key == "SHOW_GROUP_NOTICE_MESSAGE") {
            // A data value of 0 means a new notice. Any other value is shown as text before
            // "修改了公告".
            if (event.data == 0) {
                LivenData.getInstance()
                    .post(GroupNoticeMessageDisplayEvent(true, "刚刚发布了公告"))
            } else {
                LivenData.getInstance()
                    .post(GroupNoticeMessageDisplayEvent(true, "${event.data}修改了公告"))
            }
        } else if (event.key == "GROUP_MEMBER_ROLE_CHANGE" || event.key == "UPDATE_GAG_SETTING") {
            getGroupInfo(false,false)
        } else if (event.key == "GROUP_NAME_CHANGE"){
            setPageTitle(event.data.toString())
        } else if (event.key == "RECEIVE_GROUP_MSG") {
            onUpdateMsg(event.data as Message)
        } else if (event.key== "GROUP_OFFLINE_MSG_LOAD_FINISH"){
            getOffLineMsg()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initImmersion() {
        // With keyboardMode(SOFT_INPUT_ADJUST_PAN), the keyboard pans the window rather than
        // resizing it.
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        fun initIntent(){
            showBackButton(R.drawable.back_grey) { onBackPressed() }
            if (intent != null) {
                historyType = intent.getIntExtra("historyType", 0)
                // historyMsg is read only in history mode, historyType 100.
                if (historyType == 100 && intent.getSerializableExtra("historyMsg") != null)
                    setHistoryMsg(intent.getSerializableExtra("historyMsg") as HistoryMsgBean)
                // Each extra replaces its field only when it is non-blank, so a blank extra keeps
                // the current value, including an @Autowired targetName.
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetId")))
                    targetId = intent.getStringExtra("targetId") ?: ""
                isOpenDistrub = (intent.getIntExtra("isOpenDistrub", 0) == 1)
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetName"))) targetName = intent.getStringExtra("targetName") ?: ""
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("targetLogo"))) targetLogo = intent.getStringExtra("targetLogo") ?: ""
                if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) companyId = intent.getStringExtra("companyId") ?: ""
                // This must run after targetId is read, because both the offline count and the pin
                // state are keyed by it.
                haveOffLineMsgCount =  UserHolder.getOffLineNotReadCount(targetId)
                isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targetId)
            }
            if (StringUtils.isNotBlankAndEmpty(targetName)) setPageTitle(targetName!!) else setPageTitle("聊天")
            getGroupInfo(true,true)
            // These calls use the targetId resolved above, so initIntent must run before anything
            // that needs the session tags.
            ImService.addIntoSessionTag(targetId)
            ImService.dealSessionIsOpeningTagSet(targetId,true)
            ImService.removeAtTagInSession(targetId)

            updateSessionText()
            sendMultilSynchronizationMsg()
            if ( UserHolder.isLogin()) {
                findViewById<WaterMarkView>(R.id.group_view_bg).setText("${UserHolder.getCurrentUser()?.name ?: ""}  ${StringUtils.showLast4Mobile(UserHolder.getCurrentUser()?.mobile ?: "")}")
            }
        }

        fun initOnLayoutChangeListener() {
            findViewById<RelativeLayout>(R.id.fl_content).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (oldBottom != -1 && oldBottom > bottom) findViewById<RecyclerView>(R.id.rv_content_list).post {
                    if (adapter.itemCount > 0)
                        findViewById<RecyclerView>(R.id.rv_content_list).smoothScrollToPosition(adapter.itemCount - 1)
                }
            }
        }

        initIntent()
        initOnLayoutChangeListener()
    }

    /**
     * Sends a handleType 3 sync message carrying targetId to the user's own session. Nothing is
     * sent when userId is null.
     */
    private fun sendMultilSynchronizationMsg(){
        if(userId == null){
            return
        }
        val userSessionId = UserHolder.getSessionIdByChatId(userId!!)
        val multiSynchronizationMap = mutableMapOf<String, Any>()
        multiSynchronizationMap["handleType"] = 3
        multiSynchronizationMap["handleId"] = targetId
        val json = GsonUtil.toJson(multiSynchronizationMap)
        val protoBuilder = SendMsgHelper.getUUID()
        val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(json).build()
        // With no cached session id, one is fetched and SynchronizationMsgCallback sends the
        // message; otherwise it is sent at once.
        if(userSessionId.isBlank()){
            ImNetUtil.getImSessionId(bindToLifecycle(),userId!!,SynchronizationMsgCallback(extMsg,protoBuilder))
        }else{
            val c2CMsgRequestMsgFromMutilSynchronization = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(userSessionId, extMsg, protoBuilder)
            ImService.sendMsg(c2CMsgRequestMsgFromMutilSynchronization)
        }
    }

    /**
     * Runs the database work on the io scheduler and posts the result on the main thread. A
     * session with no content is left unchanged and emits nothing, so no tcp_session_change event
     * is sent for it.
     */
    private fun updateSessionText() {
        Observable.create(ObservableOnSubscribe<Session> { emitter ->
            val oldSession = SessionDaoOpe.getInstance().querySessionByUid_SessionId(this,userId,targetId)
            val msgContentStr = oldSession?.msgContent
            if(msgContentStr != null){
                //去掉会话内容里的@提示
                val msgContent =  msgContentStr.replace("<font color='#EC0A39'>[有人@你]</font>","")
                oldSession.msgContent = msgContent
                SessionDaoOpe.getInstance().updateSession(this,oldSession)
                emitter.onNext(oldSession)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBusUtils.sendEvent(EventBusEvent("tcp_session_change",it))
            },{
                ToastUtil.show(this,"${it.message}")
            })
    }

    override fun initView() {
        // The broadcast goes out before the lists are built, so its key depends on targetId having
        // been set.
        EventBusUtils.sendEvent(EventBusEvent("broadcast_msg$targetId", ""))

        whiteStatusBarBlackFont()
        showToolBarLine()

        fun initVcMember() {
            findViewById<RecyclerView>(R.id.imVcMemberRv).layoutManager=LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // The call-member row is horizontal and shows imVcMemberAvatarList.
            callMemberAdapter = CallMemberAdapter(
                this,
                layoutId = R.layout.item_group_im_vc,
                dataList = imVcMemberAvatarList,
                selectedProvider = CallMemberSelected(this),
                getNameProvider = CallMemberNameProvider()
            )
            findViewById<RecyclerView>(R.id.imVcMemberRv).adapter = callMemberAdapter
        }

        fun initMsgList() {
            findViewById<RecyclerView>(R.id.rv_content_list).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            findViewById<RecyclerView>(R.id.rv_content_list).layoutManager = msgLayoutManager
            findViewById<RecyclerView>(R.id.rv_content_list).addItemDecoration(MsgListDecoration(this))
            // The adapter is built with msgList. The handlers above change msgList and then notify
            // the adapter.
            adapter = TcpGroupMessageAdapter(this, msgList)
            adapter.listener = this
            adapter.onClickListener = this
            adapter.longClickListener = this
            findViewById<RecyclerView>(R.id.rv_content_list).adapter = adapter
        }

        initVcMember()
        initMsgList()
        // The complaint tip shows only when a non-blank tip is stored for this targetId. The close
        // button only hides it for this screen.
        val complainTipMsgBySessionId = UserHolder.getComplainTipMsgBySessionId(targetId)
        if(complainTipMsgBySessionId.isNotBlank()){
            findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_complain_tip_text).text = complainTipMsgBySessionId
        }else{
            findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_close_complain_btn).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.GONE
        }
    }

    override fun initData() {

    }

    override fun onTaskClick(param: TaskBean) {
    }

    override fun onRecordResult(filePath: String?, seconds: Int) {
        Logger.i("---执行---录音结果回调---", "--filePath-$filePath--seconds-$seconds")
        val upFileUtilInstance = UpLoadFileUtil.getUpFileUtilInstance()
        // seconds and filePath are handed to RecordUploadSuccess, which receives the upload
        // result.
        upFileUtilInstance?.upLoadSingleFile(this, File(filePath), RecordUploadSuccess(seconds, this, filePath), RecordUploadFailure(), RecordUploadProgress())
    }
}
