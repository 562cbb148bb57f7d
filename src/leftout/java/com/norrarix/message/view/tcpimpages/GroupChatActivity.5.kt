package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.atfution.MethodContext
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.ddbeslibrary.widget.atfution.WeChat
import com.norrarix.message.R
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(), TcpGroupMessageAdapter.SendFailed, TcpGroupMessageAdapter.OnClickListener,
    TcpGroupMessageAdapter.OnLongClickListenter, RecordListener {

    private var isCreator = false
    private var isEmojiShow = false
    private var isMoreShow = false
    private var isVoiceShow = false
    var minTime = 0L
    var msgList = arrayListOf<Message>()

    /**
     * The JvmField annotation exposes a plain field for Autowired injection.
     */
    @JvmField
    @Autowired(name = "/vc/service")
    var vcService: RouteServiceProvider? = null

    var imVcMemberList = arrayListOf<String>()

    private val methodContext = MethodContext()
    private var targetId: String ? = null
    private val groupMembers = arrayListOf<GroupMemberBean>()
    private var isAtAll = false
    private var atNormalNum: Int = 0

    /**
     * 检查是否进行了音视频通话
     */
    private val _checkGroupCallResult = MutableLiveData<CommonResult<JSONObject>>()

    var pageList = mutableListOf<Message>()
    private var firstMsgList = mutableListOf<Message>()
    /**
     * A non-zero count forces showMsgList to fetch offline messages.
     */
    private var haveOffLineMsgCount = 0 //离线消息数量


    private fun initViewModelListener() {

        lifecycleScope.launchWhenStarted {
            // collectLatest drops a reload still running when a new deletion arrives. Every
            // deletion reloads the whole list.
            vm.delMsgState.collectLatest {
                //全量刷新
                getMsgList(true)
            }
        }
    }


    private fun checkGroupCall(){
        val bundle = Bundle()
        bundle.putString("groupId",targetId)

        vcService?.service("checkGroupCall",bundle){
            showLog("音视频服务返回数据 >>>[$it]<<<")
            if(it.isNotBlank()){
                try {
                    // A blank or unparseable reply still posts CommonResult(null), so observers
                    // get a value on every reply. Assigning value requires the main thread, so the
                    // callback must arrive there.
                    _checkGroupCallResult.value = CommonResult(JSONObject(it))
                }catch (e : Exception){
                    _checkGroupCallResult.value = CommonResult(null)
                }
            }else{
                _checkGroupCallResult.value = CommonResult(null)
            }
        }
    }



    //异步查询本地消息
    private fun showMsgList(time: Long) {
        Observable.create<List<Message>> { e ->
            val list = MessageDaoOpe.getInstance()
                    .queryMessageListByUid_SessionIdByPage(
                            this, userId,
                            targetId, 1
                    )

            pageList.clear()
            list?.let {
                // pageList drops every type 8 and 24 message. firstMsgList keeps type 8 unless
                // msgFrom is 2. They are used for different checks below.
                pageList.addAll(list.filter { m -> m.msgType != 8 && m.msgType != 24 })
            }

            firstMsgList.clear()
            list?.let {
                firstMsgList.addAll(
                    list.filter {
                        !(it.msgType == 8
                                && it.msgFrom == 2)
                    }.filter {
                       it.msgType != 24
                    })
            }

            val typeEightList = firstMsgList.filter { it.msgType == 8 }
            val timePageList = firstMsgList.take(31)

            // Local data is shown as is only when nothing is counted offline, no marker of type 8
            // from another sender survived the filter, and the page is not empty. Any offline
            // count or an empty page goes to the offline fetch in the last branch.
            if (haveOffLineMsgCount == 0 && typeEightList.isEmpty() && pageList.isNotEmpty()) {
                // Records the earliest sendTime among the messages that are about to be emitted.
                firstMsgList.minByOrNull { it.sendTime }
                        ?.let { minMsg ->
                            minTime = minMsg.sendTime
                        }
                e.onNext(firstMsgList)
            } else if (haveOffLineMsgCount == 0 && pageList.isNotEmpty()) {
                if (haveOffLineMsgCount == 0 && typeEightList.isNotEmpty()) {
                    val faultList = timePageList.filter { it.msgType == 8 }
                    val msgPageList = timePageList.filter { it.msgType != 8 }
                    val faultMax = faultList.maxByOrNull { it.sendTime }
                    val msgMin = msgPageList.minByOrNull { it.sendTime }
                    // 只有一条且不晚于最早的普通消息时，直接展示本地消息
                    val skipOffLine = faultMax != null && msgMin != null && faultList.size == 1
                            && faultMax.sendTime <= msgMin.sendTime
                    if (!skipOffLine && faultMax != null) {
                        // The emitter never completes. On failure nothing is emitted, so the
                        // subscriber does not run and only the list or empty view is toggled.
                        getOffLineMsgOneTime(System.currentTimeMillis(), time, false, {
                            e.onNext(it.reversed())
                        }, {
                            if(pageList.isNotEmpty()){
                                msgListView.visibility = View.VISIBLE
                                empty_layout.visibility = View.GONE
                            }else{
                                msgListView.visibility = View.GONE
                                empty_layout.visibility = View.VISIBLE
                            }
                        })
                        // Stops the local path so that only the offline result is emitted for this
                        // load.
                        return@create
                    }
                    msgPageList.minByOrNull { it.sendTime }
                            ?.let { minMsg ->
                                minTime = minMsg.sendTime
                            }
                    e.onNext(msgPageList)
                }
            } else {
                getOffLineMsgOneTime(System.currentTimeMillis(), time, false, {
                    e.onNext(it.reversed())
                }, {
                    if(pageList.isNotEmpty()){
                        msgListView.visibility = View.VISIBLE
                        empty_layout.visibility = View.GONE
                    }else{
                        msgListView.visibility = View.GONE
                        empty_layout.visibility = View.VISIBLE
                    }
                })
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messages ->
                    if (messages.isNotEmpty()) {
                        // Appends to msgList rather than replacing it.
                        this.msgList.addAll(messages)
                        imAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    } else {
                        // An empty result is not drawn. It triggers a load-more instead.
                        loadmore(true)
                        finishReFreshOrLoad()
                    }
                }) {
                    show("消息文件检索失败")
                }
                .add()
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // The result of closeBottomAndKeyboard decides whether the touch is consumed.
        findViewById<RecyclerView>(R.id.rv_content_list).setOnTouchListener { _, _ -> closeBottomAndKeyboard() }

        // 限制字数在2000字以内
        findViewById<EditText>(R.id.input).setFilters(arrayOf(InputFilter.LengthFilter(2000)))
        // 输入框文本改变
        findViewById<EditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send button appears only for non-blank text of at most 2000 characters.
                // Otherwise the more button replaces it.
                if (s != null && s.toString().trim().isNotEmpty() && s.length <= 2000) {
                    findViewById<Button>(R.id.send).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivMore).visibility = View.GONE
                } else {
                    findViewById<Button>(R.id.send).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
                }
                if (s != null && s.toString().trim().isNotEmpty()) {
                    // Safe because the non-blank check above means the text has at least one
                    // character. This is the last character of the whole text, not the character
                    // at the cursor.
                    val char = findViewById<EditText>(R.id.input).text.toString()[findViewById<EditText>(R.id.input).text.toString().lastIndex]

                    val atUserIds = findViewById<EditText>(R.id.input).text
                            .getSpans(0, findViewById<EditText>(R.id.input).length(), User::class.java)
                    // @all counts only for the creator, with a User span of id "0" and a non-empty
                    // member list.
                    isAtAll = if (!atUserIds.isNullOrEmpty()){
                        var atAll = false
                        for (user in atUserIds) {
                            if (isCreator && user?.id == "0" && !groupMembers.isNullOrEmpty()) {
                                atAll = true
                            }
                        }
                        atAll
                    }else false


                    // Typing @ opens the member picker unless @all is set or atNormalNum is
                    // exactly 10.
                    if (char == '@' && !isAtAll && atNormalNum != 10) {
                        atFunctionSelectPerson()
                    }
                }
                // The length filter stops input at 2000, so this warning fires once the limit is
                // reached.
                if (s != null && s.length >= 2000) {
                    ToastUtil.show(mContext!!, "输入内容字数不能大于2000！")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // 输入框 获得焦点
        findViewById<EditText>(R.id.input).onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // Gaining focus closes any open more, voice or emoji panel, so that the
                        // keyboard does not overlap them.
                        if (isMoreShow) {
                            toggleMoreLayout()
                        }
                        if (isVoiceShow) {
                            toggleAudioLayout()
                        }
                        if (isEmojiShow) {
                            toggleEmojiLayout()
                        }
                        showNewMsg(true)
                    }
                }

        findViewById<EditText>(R.id.input).setOnKeyListener { _, keyCode, keyEvent ->
            if(keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.FLAG_EDITOR_ACTION ) {
                // 判断不可以发空消息
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.input).text.toString().trim())) {
                    // Blank input consumes the key without sending.
                    return@setOnKeyListener true
                }
                sendText(1)
                return@setOnKeyListener true
            }
            // Other keys are not consumed and go on to the EditText.
            return@setOnKeyListener false
        }

        methodContext.setMethod(WeChat)
        methodContext.init(findViewById<EditText>(R.id.input))

        // 发送按钮
        findViewById<Button>(R.id.send).setOnClickListener {
            // 判断不可以发空消息
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.input).text.toString().trim())) {
                return@setOnClickListener
            }
            sendText(1)
        }
        // 拍照
        findViewById<RelativeLayout>(R.id.rl_camera).setOnClickListener(this)
        // 定位
        findViewById<RelativeLayout>(R.id.rl_location).setOnClickListener(this)
        // 图片
        findViewById<RelativeLayout>(R.id.rl_album).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.rl_file_choose).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_voice_chat).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.imVcHintLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.imVcConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.imVcRefuse).setOnClickListener(this)

        findViewById<ImageView>(R.id.quote_sender_del).setOnClickListener { hideReplyMsgContent() }
    }


}
