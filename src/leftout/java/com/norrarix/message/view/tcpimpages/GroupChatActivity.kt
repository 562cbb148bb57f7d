package com.norrarix.message.view.tcpimpages

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil.checkLocalFileIsExist
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.AtQuoteMsg
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.widget.atfution.MethodContext
import com.norrarix.message.R
import com.norrarix.message.emoji.EmojiHelper
import com.norrarix.message.record.AudioRecordHelper
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import timber.log.Timber

//聊天页面
@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity(private val contentViewResId: Int) : MyUseBaseActivity(),
    TcpGroupMessageAdapter.SendFailed, TcpGroupMessageAdapter.OnClickListener,
    TcpGroupMessageAdapter.OnLongClickListenter, RecordListener {

    /**
     * These are process-wide statics of ClassicsHeader. Once this class loads, every
     * ClassicsHeader in the app shows these texts, and the empty strings blank out those states.
     */
    companion object {
        init {
            ClassicsHeader.REFRESH_HEADER_PULLING = "查看更多历史消息"
            ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载..."
            ClassicsHeader.REFRESH_HEADER_LOADING = ""
            ClassicsHeader.REFRESH_HEADER_RELEASE = ""
            ClassicsHeader.REFRESH_HEADER_FINISH = ""
            ClassicsHeader.REFRESH_HEADER_FAILED = "没有更多历史消息"
            ClassicsHeader.REFRESH_HEADER_SECONDARY = ""
            ClassicsHeader.REFRESH_HEADER_UPDATE = ""
        }
    }

    lateinit var adapter: TcpGroupMessageAdapter
    private var atNormalNum = 0
    private lateinit var callMemberAdapter: MyAdapter<String>
    private var complainState = 0
    var groupCallData: JSONObject? = null
    lateinit var groupInfoNewBean: GroupInfoDbBean
    private var groupStatus = 0
    private var haveOffLineMsgCount = 0
    lateinit var historyMsg: HistoryMsgBean
    private var historyType = 0
    private var isAtAll = false
    private var isCreator = false
    private var isEmojiShow = false
    private var isMoreShow = false
    private var isOpenDistrub = false
    var isOpenTop=false
    private var isVoiceShow = false
    private var mIsFirst = false
    var minTime: Long = 0
    private var offLineMsgPage = 0
    private var reCreatCallTag = 0
    private var reFunctionSelectCountTag = 0
    private var reFunctionSelectPerson = false
    private var reStartCreatCall = false
    private var tempTextQuoteMsg: Message? = null//文本引用备份实体

    @Autowired(name = "/vc/service")
    lateinit var vcService: RouteServiceProvider

    private val vm: GroupChatViewModel by viewModels()
    /**
     * This has no overrides. It exists only to post work onto the main thread.
     */
    private var mHandler = object : Handler(Looper.getMainLooper()) {}
    private val placeHolder = Message()
    var msgList = ArrayList<Message>()
    var imVcMemberList = ArrayList<String>()
    var imVcMemberAvatarList = ArrayList<String>()
    private val audioRecordHelper = AudioRecordHelper()
    private val emojiHelper = EmojiHelper()
    private val methodContext = MethodContext()
    private var showTag = true

    @JvmField
    @Autowired
    var targetName: String = ""
    private var companyId: String = ""
    private var targetLogo: String = ""
    private var targetId: String = ""
    private var type: String = ""
    private val groupMembers = ArrayList<GroupMemberBean>()
    /**
     * Only this activity writes the mutable holder. Observers get the read-only LiveData view.
     */
    private val _checkGroupCallResult = MutableLiveData<CommonResult<JSONObject>>()
    val checkGroupCallResult: LiveData<CommonResult<JSONObject>> = _checkGroupCallResult
    private var callType = 1
    private val msgLayoutManager = LinearLayoutManager(this)
    private val pageImgMsgs = ArrayList<Message>()
    private val pageVideoMsgs = ArrayList<Message>()
    var pageList: MutableList<Message> = ArrayList()
    var moreMsgList: MutableList<Message> = ArrayList()
    private var firstMsgList: MutableList<Message> = ArrayList()

    /**
     * For @/quote messages (16/17), the quote lives as AtQuoteMsg JSON in extendThree. The
     * downloaded local path is written into the field that quoted type reads, then the whole JSON
     * is re-serialized. Other quoted types leave the message untouched, and a parse failure
     * propagates to the caller.
     */
    internal fun atQuoteResetValue(message: Message?, bean: LoadFileResultBean) {
        if (message == null) {
            return
        }

        if (message.msgType == 16 || message.msgType == 17) {
            val atQuoteMsg = GsonUtil.gson.fromJson(message.extendThree, AtQuoteMsg::class.java)
            if (atQuoteMsg != null && atQuoteMsg.quoteInfo != null) {
                val quoteInfo = atQuoteMsg.quoteInfo
                if (quoteInfo != null) {
                    if (quoteInfo.msgType == 5) {
                        atQuoteMsg.quoteInfo?.videoImagePath = bean.localUrl
                        message.extendThree =
                            GsonUtil.toJson(atQuoteMsg)//重新替换了extendThree
                    } else if (quoteInfo.msgType == 6) {
                        atQuoteMsg.quoteInfo?.videoImagePath = bean.localUrl
                        message.extendThree =
                            GsonUtil.toJson(atQuoteMsg)//重新替换了extendThree
                    } else if (quoteInfo.msgType == 3) {
                        atQuoteMsg.quoteInfo!!.imgUrl = bean.localUrl
                        atQuoteMsg.quoteInfo!!.localUrl = bean.localUrl
                        message.extendThree =
                            GsonUtil.toJson(atQuoteMsg)//重新替换了extendThree
                    }
                }
            }
        }
    }

    /**
     * This returns 0 or 1: 1 only when the quoted image (3, localUrl) or quoted video (5,
     * videoImagePath) in extendThree is missing locally. It returns 0 for a null message, other
     * types, or extendThree that cannot be parsed, since the exception is swallowed.
     */
    private fun dealAtQuote(message: Message?): Int {
        var size = 0
        if (message == null) {
            return size
        }

        if (message.msgType == 16 || message.msgType == 17) {
            try {
                val atQuoteMsg = GsonUtil.gson.fromJson(message.extendThree, AtQuoteMsg::class.java)
                if (atQuoteMsg != null && atQuoteMsg.quoteInfo != null) {
                    val quoteInfo = atQuoteMsg.quoteInfo

                    if (quoteInfo!!.msgType == 3 && !(checkLocalFileIsExist(quoteInfo.localUrl))) {
                        size++
                    }

                    if (quoteInfo.msgType == 5 && !checkLocalFileIsExist(quoteInfo.videoImagePath)
                    ) {
                        size++
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return size
    }

    /**
     * The page is merged only when every image or video it needs is already on disk. One missing
     * file sends the whole page to queryMoreMsg instead. For msgType 23 only a quoted image is
     * checked here, and for msgType 16/17 dealAtQuote adds its count.
     */
    private fun onMoreMsgListLoaded(list: List<Message>) {
        val ref = Ref.IntRef()
        for (message in list) {
            if (message.msgType == 3 && !checkLocalFileIsExist(message.localUrl) || message.msgType == 5 && !checkLocalFileIsExist(
                    message.videoImagePath
                )
            ) {
                ref.element++
            }

            if (message.msgType == 23) {
                try {
                    val quoteInfo =
                        GsonUtil.gson.fromJson(message.extendOne ?: "", Message::class.java)!!
                    if (quoteInfo.msgType == 3 && !checkLocalFileIsExist(
                            quoteInfo.localUrl
                        )
                    ) {
                        ref.element++
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            ref.element += dealAtQuote(message)
        }

        if (ref.element == 0) {
            val moreMsgs = list.toMutableList()

            val st = System.currentTimeMillis()
            showLog("读取群消息记录完成 [" + (System.currentTimeMillis() - st) + " ms]")

            //不加这是将旧数据往后返回了  后需要反转
            if (moreMsgs.isNotEmpty()) {
                // The page arrives in the opposite order to msgList, so it is reversed to
                // oldest-first before being put in front. For example, [c, b, a] becomes [a, b,
                // c].
                moreMsgs.reverse()

                showLog(" 数据反转 [" + (System.currentTimeMillis() - st) + " ms]")

                showLog(" 页面加载数据 [" + (System.currentTimeMillis() - st) + " ms]")
                dealMoreMsgList(moreMsgs)

                // Prepending and then keeping the first occurrence of each msgId means the freshly
                // loaded copy wins over an older entry. For example, msgList [m5, m6] plus page
                // [m4, m5] becomes [m4, m5, m5, m6], then [m4, m5(page), m6].
                msgList.addAll(0, moreMsgs)

                // 按 msgId 去重，保留先出现的消息
                val newList = java.util.ArrayList<Message>()
                val set = HashSet<Any>()

                for (model in msgList) {
                    if (set.add(model.msgId)) {
                        newList.add(model)
                    }
                }

                msgList.clear()
                msgList.addAll(newList)

                // This finds the newest message of the loaded page. After the merge it sits just
                // above the messages that were already shown, so scrolling there keeps the reader
                // at the old boundary.
                val i = msgList.indexOf(moreMsgs.maxByOrNull { it.sendTime })
                Logger.i("---执行--都有URL-消息总数----", "--msgList.size--" + msgList.size)


                refreshAdapter()
                mscrollTo(i)
                findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh()
            }
        } else {
            // This passes the list through unchanged. subscribeOn(io) with observeOn(main) means
            // queryMoreMsg runs on the main thread, and bindToLifecycle drops the call once the
            // activity lifecycle ends.
            Observable.create<Any> {
                it.onNext(list)
                it.onComplete()
            }
                .compose(bindToLifecycle<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { any ->
                    if (any is MutableList<*>) {
                        queryMoreMsg(any as MutableList<Message>)
                    }
                }
        }
    }

    /**
     * The message must not be null, because the !! throws. A msgType 23 message shows its own
     * inner quoteText rather than a type summary. If extendOne cannot be parsed, the previous
     * content text stays.
     */
    private fun quoteMsg(message: Message?) {
        findViewById<LinearLayout>(R.id.chat_quote_layout).visibility = View.VISIBLE

        findViewById<TextView>(R.id.quote_sender_name).text = (message!!.sendName ?: "") + ": "

        if (message.msgType != 23) {
            val quoteType = ChatQuoteTypeContentManager.parseQuoteType(message)
            findViewById<TextView>(R.id.quote_sender_content).text = quoteType
        } else {
            try {
                val quoteInfo = GsonUtil.gson.fromJson(message.extendOne, Message::class.java)
                findViewById<TextView>(R.id.quote_sender_content).text = quoteInfo?.quoteText
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This is the same update as atQuoteResetValue, but for msgType 23, whose quoted message is
     * stored as Message JSON in extendOne. A null parse result or other quoted types change
     * nothing.
     */
    internal fun quoteResetValue(message: Message, bean: LoadFileResultBean) {
        val quoteInfo = GsonUtil.gson.fromJson(message.extendOne, Message::class.java)
        Timber.i(message.text + " , " + quoteInfo?.msgType + " , " + bean.localUrl)
        if (quoteInfo != null && quoteInfo.msgType == 5) {
            quoteInfo.videoImagePath = bean.localUrl
            message.extendOne = GsonUtil.toJson(quoteInfo)//重新替换了extendOne
        } else if (quoteInfo != null && quoteInfo.msgType == 6) {
            quoteInfo.videoImagePath = bean.localUrl
            message.extendOne = GsonUtil.toJson(quoteInfo)//重新替换了extendOne
        } else if (quoteInfo != null && quoteInfo.msgType == 3) {
            quoteInfo.imgUrl = bean.localUrl
            quoteInfo.localUrl = bean.localUrl
            message.extendOne = GsonUtil.toJson(quoteInfo)//重新替换了extendOne
        }
    }

    /**
     * This is unlike onMoreMsgListLoaded, which prepends. Here msgList is replaced by this page.
     * Both quoted images and quoted videos in msgType 23 count as missing files.
     */
    private fun onHistoryMsgListLoaded(list: List<Message>) {
        val ref = Ref.IntRef()
        for (message in list) {
            if (message.msgType == 3 && !checkLocalFileIsExist(message.localUrl) ||
                message.msgType == 5 && !checkLocalFileIsExist(message.videoImagePath)
            ) {
                ref.element++
            }

            if (message.msgType == 23) {
                try {
                    val quoteInfo =
                        GsonUtil.gson.fromJson(message.extendOne ?: "", Message::class.java)!!
                    if (quoteInfo.msgType == 3 && !checkLocalFileIsExist(
                            quoteInfo.localUrl
                        )
                    ) {
                        ref.element++
                    }

                    if (quoteInfo.msgType == 5 && !checkLocalFileIsExist(
                            quoteInfo.videoImagePath
                        )
                    ) {
                        ref.element++
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (ref.element == 0) {
            msgList.clear()
            val moreMsgs = list.toMutableList()
            if (moreMsgs.isNotEmpty()) {
                moreMsgs.reverse()
                msgList.addAll(moreMsgs)
                // The same placeHolder instance is appended after every history page, so it is
                // always the last item.
                msgList.add(placeHolder)
                refreshAdapter()

                // If no message matches historyMsg.msgId, firstOrNull gives null and indexOf
                // returns -1, which is passed on to mscrollTo.
                val i = msgList.indexOf(msgList.firstOrNull { it.msgId == historyMsg.msgId })
                mscrollTo(i)
            }
        } else {
            Observable.create<Any> { emitter ->
                emitter.onNext(list)
                emitter.onComplete()
            }.compose(bindToLifecycle<Any>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ any ->
                    showHistoryMsgList(any as MutableList<Message>)
                }, { e -> e.printStackTrace() })

        }
    }
}
