package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.helper.CanSendMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.util.IMLongClickUtil
import com.dalvirix.library.im.videoutil.PicAlbumUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.SingleChatViewModel
import com.dravotia.im.protobuf.MsgBean
import com.luck.picture.lib.PictureSelector
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.UriPathUtil2
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.flutter.TranslateData
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivitySingleChatBinding
import com.norrarix.message.emoji.EmojiHelper
import com.norrarix.message.record.AudioRecordHelper
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.IMLocationDetailActivity
import com.norrarix.message.view.SingleChatInfoActivity
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter
import com.norrarix.message.view.tcpimpages.multi_select.ImChatRecordActivity
import com.norrarix.message.view.tcpimpages.multi_select.MultiSelectMenuView
import com.norrarix.message.view.tcpimpages.utils.LocationImMsgUtils
import com.norrarix.message.view.tcpimpages.utils.MsgActionHolder
import com.norveren.fileselectlibrary.FileSelector
import com.dravotia.im.protobuf.MsgBean.WarnMessage
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The 1:1 chat screen, the sibling of GroupChatActivity for one other user (targetId). Messages go
 * over the IM connection to the C2C session imSessionId, which the server hands out per pair of
 * users. While the other side does not take messages from this user (blacklist, stranger setting,
 * closed account: CanSendMsgUtil), a sent message is kept as failed with a local notice after it.
 */
@Route(path = "/message/IMMessageActivity")
class SingleChatActivity : ChatTransLateActivity<ActivitySingleChatBinding>(),
    TcpSingleMessageAdapter.SendFailed, TcpSingleMessageAdapter.OnClickListener,
    TcpSingleMessageAdapter.OnLongClickListenter, RecordListener {

    /** Request codes used when starting other screens for a result. */
    companion object {
        /** 单聊设置页 */
        private const val SINGLE_CHAT_INFO = 8

        /** 选择位置 */
        private const val SELECT_LOCATION = 2

        /** 选择图片、视频 */
        private const val SELECT_ALBUM = 3

        /** 选择文件 */
        private const val SELECT_FILE = 901
    }

    lateinit var adapter: TcpSingleMessageAdapter

    /** The 1:1 chat view model; it also holds the message list and the multi-select state. */
    val viewModel: SingleChatViewModel by viewModels()

    /** The messages shown, oldest first, the placeholder last. */
    val msgList: ArrayList<Message> get() = viewModel.msgList

    /** what == 1 redraws the row at the "index" extra, what == 2 adds a received message. */
    internal val mHandler = SingleChatHandler(this, Looper.getMainLooper())

    /** Kept as the last item of msgList, so new messages always go in front of it. */
    internal val placeHolder = Message()

    var targetId: String = "" //聊天对象id
    var targetName: String = ""
    var targetLogo: String = ""

    /** The C2C session of this pair of users; null until it is known. */
    var imSessionId: String? = null
    var isOpenTop = false
    private var isOpenDistrub = false
    private var complainState = 0

    /** 100 opens the chat at a history record (historyMsg). */
    var historyType = 0
    lateinit var historyMsg: HistoryMsgBean

    var minTime: Long = 0
    var pageList: MutableList<Message> = ArrayList()
    var moreMsgList: MutableList<Message> = ArrayList()
    private var firstMsgList: MutableList<Message> = ArrayList()
    private var haveOffLineMsgCount = 0
    private var offLineMsgPage = 0

    /** Placeholders of the current image/file pick and video pick, until their uploads report. */
    val pageImgMsgs = ArrayList<Message>()
    val pageVideoMsgs = ArrayList<Message>()

    /** The message being quoted, while the quote bar shows. */
    internal var tempTextQuoteMsg: Message? = null

    /** CanSendMsgUtil's last answer: "canSend", or the notice why messages are refused. */
    private var sendState = "canSend"

    private val msgLayoutManager = LinearLayoutManager(this)
    private val audioRecordHelper = AudioRecordHelper()
    private val emojiHelper = EmojiHelper()
    private var isEmojiShow = false
    private var isMoreShow = false
    private var isVoiceShow = false
    private var showTag = false
    private var mIsFirst = true

    override fun getContentViewResId(): Int = R.layout.activity_single_chat

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySingleChatBinding =
        ActivitySingleChatBinding.inflate(layoutInflater)

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false

    override fun initImmersion() {
        // The keyboard pans the window rather than resizing it.
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        showBackButton(R.drawable.back_grey) { onBackPressed() }
        intent?.run {
            targetId = getStringExtra("targetId") ?: ""
            targetName = getStringExtra("targetName") ?: ""
            targetLogo = getStringExtra("targetLogo") ?: ""
            // The session id comes with the intent, or from the cache of this pair's session.
            imSessionId = getStringExtra("sessionId")?.takeIf { it.isNotBlank() }
                ?: UserHolder.getSessionIdByChatId(targetId)?.takeIf { it.isNotBlank() }
            isOpenDistrub = getIntExtra("isOpenDistrub", 0) == 1
            complainState = getIntExtra("complainState", 0)
            historyType = getIntExtra("historyType", 0)
            if (historyType == 100 && getSerializableExtra("historyMsg") != null) {
                historyMsg = getSerializableExtra("historyMsg") as HistoryMsgBean
            }
        }
        setPageTitle(if (StringUtils.isNotBlankAndEmpty(targetName)) targetName else "聊天")
        showDistrubStatus(isOpenDistrub)
        setRightImage(R.drawable.icon_more_black, View.OnClickListener { watchSingleChatInfo() })
        if (UserHolder.isLogin()) {
            binding.groupViewBg.setText("${UserHolder.getCurrentUser()?.name ?: ""}  ${StringUtils.showLast4Mobile(UserHolder.getCurrentUser()?.mobile ?: "")}")
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.rvContentList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        binding.rvContentList.layoutManager = msgLayoutManager
        adapter = TcpSingleMessageAdapter(this, msgList, targetLogo, userId)
        adapter.setListener(this)
        adapter.setOnClickListener(this)
        adapter.setLongClickListener(this)
        // a picture or video row whose thumbnail the phone has not got fetches it, and is redrawn once it is saved
        adapter.fetchThumb = { msg -> buildImage(this, msg, viewModel) { msgList.indexOf(msg).takeIf { it >= 0 }?.let { adapter.notifyItemChanged(it) } } }
        binding.rvContentList.adapter = adapter
        // msgType 11 marks the placeholder row.
        placeHolder.msgType = 11

        val complainTip = UserHolder.getComplainTipMsgBySessionId(imSessionId)
        if (complainTip.isNotBlank()) {
            showComplainTip(complainTip)
        }
        binding.complainTipLayout.ivCloseComplainBtn.setOnClickListener {
            binding.complainTipLayout.root.visibility = View.GONE
            UserHolder.saveComplainTipMsgBySessionId("", imSessionId)
        }
        binding.multiMsgLayout.setClick(object : MultiSelectMenuView.OnClickListener {
            override fun onItemTransClick() {
                viewModel.toSelectMembers(adapter.getSelectMsgs(), false, 1)
                viewModel.changeNormalMsg()
            }

            override fun onMergeTransClick() {
                viewModel.toSelectMembers(adapter.getSelectMsgs(), true, 1)
                viewModel.changeNormalMsg()
            }

            override fun onDelClick() {
                if (!adapter.hasAnySelectMsgs()) return
                val dialog = MyDialog(this@SingleChatActivity, 278, 144, "确定删除选中的消息吗？", true, true, 0)
                dialog.setBtnRightlistener(DeleteMessagesListener(this@SingleChatActivity))
                dialog.show()
            }
        })
    }

    override fun initLogic() {
        super.initLogic()
        initListener()
        binding.refreshImmsg.setOnRefreshListener {
            queryClearRecordTimepick(QueryMoreCallback(this))
        }
        emojiHelper.init(this, binding.emojiLayout.root) {
            // The emoji is appended to the current text, then the cursor moves to the end.
            val edit = binding.imBottomLayout.input.text
            edit.append(it)
            binding.imBottomLayout.input.setSelection(edit.length)
        }
        viewModel.msgStatus.observe(this) { status ->
            val multi = status == viewModel.MSG_SELECTED
            adapter.resetMultiSelect(multi)
            binding.multiMsgLayout.visibility = if (multi) View.VISIBLE else View.GONE
            binding.imBottomLayout.root.visibility = if (multi) View.GONE else View.VISIBLE
            if (multi) closeBottomAndKeyboard()
        }
        viewModel.msgListDelResult.observe(this) { adapter.removeItems(it) }
        checkCanSend()
        if (imSessionId == null) {
            // A chat opened for the first time asks the server for the pair's session.
            ImNetUtil.getImSessionId(bindToLifecycle(), targetId) { sessionId ->
                imSessionId = sessionId
                UserHolder.saveSessionId(targetId, sessionId)
                onSessionReady()
            }
        } else {
            onSessionReady()
        }
    }

    /** The session is known: the chat counts as open and its messages load. */
    private fun onSessionReady() {
        val sessionId = imSessionId ?: return
        haveOffLineMsgCount = UserHolder.getOffLineNotReadCount(sessionId)
        isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(sessionId)
        ImService.addIntoSessionTag(sessionId)
        ImService.dealSessionIsOpeningTagSet(sessionId, true)
        changeNotReadCount()
        queryClearRecordTimepick(ShowMsgListCallback(this))
    }

    /** Asks whether the other side takes messages from this user; the answer is kept in sendState. */
    private fun checkCanSend() {
        if (targetId.isBlank() || targetId == userId) return
        CanSendMsgUtil.canSendMsg(bindToLifecycle(), bindToLifecycle(), targetId, { state ->
            sendState = state
        }, CheckCanSendTxtCallback)
    }

    /** True while messages may be sent to the other side. */
    fun canNotSendTag(): Boolean = sendState == "canSend"

    /** Stores the local notice that a message (cmdId) was refused, timed just after it. */
    fun saveBlackMsg(cmdId: String?, sendTime: Long) {
        val sessionId = imSessionId ?: return
        TranslatorHelper.saveBlackMsg(this, userId, targetId, sessionId, cmdId ?: "", sendTime)
    }

    /** Shows the notice stored for the refused message cmdId, after it in the list. */
    fun showBlackMsg(cmdId: String?) {
        val blackMsg = MessageDaoOpe.getInstance().queryBlackMessageByUuid(this, cmdId ?: return)
        if (blackMsg == null) {
            refreshAdapter()
            return
        }
        onUpdateMsg(blackMsg)
    }

    /**
     * 查询清除聊天页面的断点（24）: the newest clear-record marker of the first page, or null.
     */
    private fun queryClearRecordTimepick(record: (Message?) -> Unit) {
        val sessionId = imSessionId ?: return
        viewModel.queryClearRecordTimepick(this, userId, sessionId, record)
    }

    /**
     * Shows the newest page. A page with a break marker (msgType 8 from this side), or unread
     * offline messages, or no local message is filled from the offline server first.
     */
    @SuppressLint("CheckResult")
    fun showMsgList(time: Long) {
        showTitleLoading()
        Observable.create<List<Message>> { e ->
            val list = MessageDaoOpe.getInstance()
                .queryMessageListByUid_SessionIdByPage(this, userId, imSessionId, 1)
            pageList.clear()
            list?.let { pageList.addAll(it.filter { m -> m.msgType != 8 && m.msgType != 24 }) }
            firstMsgList.clear()
            list?.let {
                firstMsgList.addAll(it.filter { m -> !(m.msgType == 8 && m.msgFrom == 2) && m.msgType != 24 })
            }
            val faultList = firstMsgList.filter { it.msgType == 8 }
            if (haveOffLineMsgCount == 0 && faultList.isEmpty() && pageList.isNotEmpty()) {
                firstMsgList.minByOrNull { it.sendTime }?.let { minTime = it.sendTime }
                e.onNext(firstMsgList)
            } else {
                getOffLineMsgOneTime(System.currentTimeMillis(), time, false, {
                    e.onNext(it.reversed())
                }, ShowMsgListHideLoadingCallback(this))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ onLastMsgListLoaded(it) }) {
                hideTitleLoading()
                ToastUtil.show(this, "消息文件检索失败")
            }
    }

    /** The page (newest first) after its missing thumbnails are downloaded, shown oldest first. */
    @SuppressLint("CheckResult")
    private fun onLastMsgListLoaded(lastMsgList: List<Message>) {
        Observable.create<MutableList<Message>> { emitter ->
            downloadMissingFiles(lastMsgList, emitter, false)
        }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ list ->
                hideTitleLoading()
                // messages sent or received while the page loaded stay after it, unless the page has them (one message by its
                // cmdId, or by its msgId: the server's copy of a text carries no cmdId)
                val meanwhile = msgList.filter { m -> m !== placeHolder && list.none { (!it.cmdId.isNullOrEmpty() && it.cmdId == m.cmdId) || it.msgId == m.msgId } }
                msgList.clear()
                if (list.isNotEmpty() || meanwhile.isNotEmpty()) {
                    msgList.addAll(list.reversed())
                    msgList.addAll(meanwhile)
                    msgList.add(placeHolder)
                    refreshAdapter()
                    showNewMsg()
                }
            }, {
                hideTitleLoading()
            })
    }

    /**
     * Downloads the image thumbnails, video covers and forwarded thumbnails the page lacks, then
     * emits the page. Each download answers once; a message whose file cannot be asked for is not
     * counted. History pages use ShowHistoryMsgDownload, the newest page ShowMsgListDownload.
     */
    private fun downloadMissingFiles(lastMsgList: List<Message>, emitter: ObservableEmitter<MutableList<Message>>, history: Boolean) {
        val needNetCount = Ref.IntRef()
        val downloads = ArrayList<() -> Unit>()
        lastMsgList.forEach { msg ->
            if (msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(msg.localUrl)
                || msg.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(this, msg)
                || msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(msg.videoImagePath)
            ) {
                var fileId = ""
                var fileFolder = ""
                var fileName = ""
                when (msg.msgType) {
                    3 -> {
                        fileId = msg.fileId ?: ""
                        fileFolder = "image_cache_folder"
                        fileName = "${msg.msgId}.png"
                    }
                    5 -> {
                        fileId = msg.videoImageId ?: ""
                        fileFolder = "video_shot_screen_folder"
                        fileName = "${msg.msgId}.png"
                    }
                    23 -> try {
                        val param = ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(msg)
                        fileId = param.fileId
                        fileFolder = param.fileFolder
                        fileName = param.fileName
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (fileId.isEmpty() || fileName.isEmpty()) return@forEach
                needNetCount.element++
                downloads.add {
                    UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                        this, fileId, fileFolder, fileName,
                        if (history) ShowHistoryMsgDownload(msg, this, needNetCount, emitter, lastMsgList)
                        else ShowMsgListDownload(msg, this, needNetCount, emitter, lastMsgList),
                        ShowHistoryMsgListFailedFileCallback(msg, needNetCount, emitter, lastMsgList),
                        SingleChatActivityOnRecordProgress
                    )
                }
            }
        }
        if (needNetCount.element == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        } else {
            downloads.forEach { it() }
        }
    }

    /** Opens the chat at the history record: its messages from the record's time on. */
    @SuppressLint("CheckResult")
    fun showHistoryMsgList() {
        Observable.create<MutableList<Message>> { emitter ->
            val list = MessageDaoOpe.getInstance().queryMessageListByUid_SessionIdByHistoryTime(
                this, userId, imSessionId, historyMsg.time
            ).orEmpty()
            list.minByOrNull { it.sendTime }?.let { minTime = it.sendTime }
            downloadMissingFiles(list, emitter, true)
        }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ list ->
                msgList.clear()
                if (list.isNotEmpty()) {
                    list.reverse()
                    msgList.addAll(list)
                    msgList.add(placeHolder)
                    refreshAdapter()
                    // With no message of that id, indexOf gives -1 and nothing scrolls.
                    mscrollTo(msgList.indexOf(msgList.firstOrNull { it.msgId == historyMsg.msgId }))
                }
            }, ShowHistoryMsgListErrorCallback)
    }

    /**
     * Loads the page before the oldest message shown, down to time (the clear-record point, -1
     * for none). A break marker in the page, or a page of one message, is filled from the offline
     * server between the break and the older side.
     */
    @SuppressLint("CheckResult")
    fun queryMoreMsg(time: Long) {
        Observable.create<List<Message>> { emitter ->
            val list = MessageDaoOpe.getInstance().queryMessageListByUid_SessionIdBySendTime(
                this, userId, imSessionId, minTime, 1, time
            )
            pageList.clear()
            moreMsgList.clear()
            if (list == null) {
                emitter.onNext(moreMsgList)
                return@create
            }
            pageList.addAll(list.filter { !(it.msgType == 8 || it.msgType == 24) })
            val page = list.filter { !(it.msgType == 8 && it.msgFrom == 2) && it.msgType != 24 }
                .distinctBy { it.msgId }
            page.minByOrNull { it.sendTime }?.let { minTime = it.sendTime }
            val faultList = page.filter { it.msgType == 8 && it.msgFrom == 1 }
            if (faultList.isEmpty() && pageList.size != 1) {
                // Messages sharing the newest sendTime are already shown (the query includes it).
                val maxMsg = page.maxByOrNull { it.sendTime }
                moreMsgList.addAll(page.filter { it.sendTime != maxMsg?.sendTime })
                emitter.onNext(moreMsgList)
            } else {
                val maxFault = faultList.maxByOrNull { it.sendTime }
                if (maxFault != null) {
                    moreMsgList.addAll(page.filter { it.sendTime > maxFault.sendTime && it.msgType != 8 })
                }
                val from = maxFault?.sendTime ?: pageList.firstOrNull()?.sendTime ?: System.currentTimeMillis()
                getOffLineMsgOneTime(from, time, true, {
                    val maxMsg = it.maxByOrNull { m -> m.sendTime }
                    moreMsgList.addAll(it.filter { m -> m.sendTime != maxMsg?.sendTime }.reversed())
                    emitter.onNext(moreMsgList)
                }, { emitter.onNext(moreMsgList) })
            }
        }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ more ->
                if (more.isEmpty()) {
                    binding.refreshImmsg.finishRefresh(false)
                    return@subscribe
                }
                // The page comes newest first and goes in front of the shown messages.
                val page = more.reversed()
                msgList.addAll(0, page)
                val kept = msgList.distinctBy { it.msgId }
                msgList.clear()
                msgList.addAll(kept)
                refreshAdapter()
                mscrollTo(msgList.indexOf(page.lastOrNull()))
                binding.refreshImmsg.finishRefresh()
            }, {
                binding.refreshImmsg.finishRefresh(false)
            })
    }

    /**
     * Fetches one page of this session's offline messages between time and timeEnd, saves them
     * and moves the offline break point (OffLineMsgFetchCallback).
     */
    private fun getOffLineMsgOneTime(
        timeEnd: Long, time: Long, isShowMore: Boolean,
        onSuccess: (List<Message>) -> Unit, failedOperation: (String) -> Unit
    ) {
        val sessionId = imSessionId
        if (sessionId == null || UserHolder.imTokenBean?.token == null) {
            failedOperation("")
            return
        }
        lifecycleScope.launch {
            try {
                val list = viewModel.fetchOfflineSingleMsgList(sessionId, timeEnd, time, offLineMsgPage, viewModel.PAGESIZE)
                val saved = withContext(Dispatchers.IO) {
                    ImServiceNetUtil.saveOfflineSingle2DB(this@SingleChatActivity, userId, targetId, sessionId, list)
                }
                OffLineMsgFetchCallback(this@SingleChatActivity, list, timeEnd, isShowMore, onSuccess)(saved)
            } catch (e: Exception) {
                failedOperation(e.message ?: "")
            }
        }
    }

    private fun initListener() {
        val input = binding.imBottomLayout.input
        binding.rvContentList.setOnTouchListener { _, _ -> closeBottomAndKeyboard() }
        // 限制字数在2000字以内
        input.filters = arrayOf(InputFilter.LengthFilter(2000))
        input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send button shows only for non-blank text; otherwise the more button does.
                val hasText = s != null && s.toString().trim().isNotEmpty()
                binding.imBottomLayout.send.visibility = if (hasText) View.VISIBLE else View.GONE
                binding.imBottomLayout.ivMore.visibility = if (hasText) View.GONE else View.VISIBLE
                if (s != null && s.length >= 2000) {
                    ToastUtil.show(this@SingleChatActivity, "输入内容字数不能大于2000！")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (isMoreShow) toggleMoreLayout()
                if (isVoiceShow) toggleAudioLayout()
                if (isEmojiShow) toggleEmojiLayout()
                showNewMsg(true)
            }
        }
        input.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (input.text.toString().trim().isNotEmpty()) onSend()
                return@setOnKeyListener true
            }
            false
        }
        binding.imBottomLayout.send.setOnClickListener {
            if (input.text.toString().trim().isNotEmpty()) onSend()
        }
        binding.imBottomLayout.quoteSenderDel.setOnClickListener { clearQuoteContent() }
        binding.imBottomLayout.ivAudio.setOnClickListener(this)
        binding.imBottomLayout.ivEmoji.setOnClickListener(this)
        binding.imBottomLayout.ivMore.setOnClickListener(this)
        binding.funcLayout.rlCamera.setOnClickListener(this)
        binding.funcLayout.rlAlbum.setOnClickListener(this)
        binding.funcLayout.rlLocation.setOnClickListener(this)
        binding.funcLayout.rlFileChoose.setOnClickListener(this)
        // Calls are started from the other user's card, not from this panel.
        binding.funcLayout.rlVoiceChat.visibility = View.GONE
        binding.funcLayout.rlVideoChat.visibility = View.GONE
    }

    private fun onSend() {
        if (tempTextQuoteMsg == null) sendTextMessage() else sendQuoteMessage()
    }

    /** Sends the input as a text message, or keeps it as failed with a notice while refused. */
    @SuppressLint("CheckResult")
    private fun sendTextMessage() {
        val text = binding.imBottomLayout.input.text.toString().trim()
        val sessionId = imSessionId
        if (text.isEmpty()) {
            ToastUtil.show(this, "不能发送空内容")
            return
        }
        if (sessionId == null) {
            ToastUtil.show(this, "会话未建立，请稍后再试")
            return
        }
        binding.imBottomLayout.input.setText("")
        Observable.create<Message> { emitter ->
            val uuid = SendMsgHelper.getUUID()
            val message = SendMsgToDBMsgUtil.getDbMsgFromText(userId, targetId, sessionId, text, uuid)
            if (!canNotSendTag()) {
                message.isSuccess = 0
                saveBlackMsg(uuid, message.sendTime + 1)
            } else if (!ImService.sendMsg(SendMsgHelper.getC2CMsgRequestMsg(sessionId, text, uuid))) {
                message.isSuccess = 0
            }
            MessageDaoOpe.getInstance().insertMessage(this, message)
            val session = SessionToDBUtil.getSessionDB(userId, targetName, targetLogo, 0, message, 1, false, isOpenTop, false)
            SessionDaoOpe.getInstance().insertSession(this, session)
            emitter.onNext(message)
        }.subscribeOn(Schedulers.single()) // one send after the other: rows are stored and shown in the order sent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                onUpdateMsg(message)
                if (!canNotSendTag()) showBlackMsg(message.cmdId)
            }, { ToastUtil.show(this, "${it.message}") })
    }

    /**
     * Sends the input as a reply to tempTextQuoteMsg: the quoted message travels as JSON in an
     * ext message of type 23, its quoteText being the reply.
     */
    @SuppressLint("CheckResult")
    private fun sendQuoteMessage() {
        val quoteMsg = tempTextQuoteMsg ?: return
        val sessionId = imSessionId ?: return
        val text = binding.imBottomLayout.input.text.toString().trim()
        val quoteText = binding.imBottomLayout.quoteSenderContent.text.toString()
        clearQuoteContent()
        Observable.create<Message> { emitter ->
            val uuid = SendMsgHelper.getUUID()
            quoteMsg.quoteText = text
            quoteMsg.text = quoteText
            val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(GsonUtil.toJson(quoteMsg)).build()
            val message = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(userId, targetId, sessionId, extMsg, 23, uuid)
            message.text = text
            if (!canNotSendTag()) {
                message.isSuccess = 0
                saveBlackMsg(uuid, message.sendTime + 1)
            } else if (!ImService.sendMsg(SendMsgHelper.getC2CMsgRequestMsg(sessionId, extMsg, 23, uuid, text))) {
                message.isSuccess = 0
            }
            MessageDaoOpe.getInstance().insertMessage(this, message)
            val session = SessionToDBUtil.getSessionDB(userId, targetName, targetLogo, 0, message, 1, false, isOpenTop, false)
            session.msgContent = text
            SessionDaoOpe.getInstance().insertSession(this, session)
            emitter.onNext(message)
        }.subscribeOn(Schedulers.single()) // one send after the other: rows are stored and shown in the order sent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                onUpdateMsg(message)
                if (!canNotSendTag()) showBlackMsg(message.cmdId)
            }, { ToastUtil.show(this, "${it.message}") })
    }

    /** Shows the quote bar for message: its sender and a one-line summary. */
    internal fun quoteMsg(message: Message) {
        binding.imBottomLayout.chatQuoteLayout.visibility = View.VISIBLE
        binding.imBottomLayout.quoteSenderName.text = (message.sendName ?: "") + ": "
        binding.imBottomLayout.quoteSenderContent.text = if (message.msgType != 23) {
            ChatQuoteTypeContentManager.parseQuoteType(message)
        } else {
            try {
                GsonUtil.gson.fromJson(message.extendOne, Message::class.java)?.quoteText ?: ""
            } catch (e: Exception) {
                ""
            }
        }
        showSoftKeyBoard()
    }

    private fun clearQuoteContent() {
        binding.imBottomLayout.chatQuoteLayout.visibility = View.GONE
        tempTextQuoteMsg = null
        binding.imBottomLayout.input.setText("")
    }

    /** Deletes message here only (the long-press menu); the list drops it once it is deleted. */
    internal fun delMsg(message: Message) {
        val sessionId = imSessionId ?: return
        viewModel.delLocalMsgList(this, listOf(message), userId, sessionId)
    }

    override fun Resend(msg: Message, position: Int) {
        // Only a failed message is sent again; its row is redrawn once the socket was asked.
        if (msg.isSuccess == 0) {
            mHandler.postDelayed(ResendFirstDelayedTask(this, msg, position, msg), 300)
        }
    }

    /** Sends a stored message again over the IM connection; a refused or failed send keeps isSuccess 0. */
    internal fun resendSocket(message: Message, position: Int) {
        if (!canNotSendTag()) {
            message.isSuccess = 0
            saveBlackMsg(message.cmdId, message.sendTime + 1)
        } else {
            message.isSuccess = if (ImService.sendMsg(SendMsgHelper.getSendMsgFromDbMsg(message))) 1 else 0
        }
        MessageDaoOpe.getInstance().updateMessage(this, message)
        Logger.i("---执行--重发消息---", "--position-$position--isSuccess-${message.isSuccess}")
    }

    /** Puts the message just sent back into its row and redraws that row. */
    internal fun refreshSendSelf(message: Message, position: Int) {
        if (position in msgList.indices) {
            msgList[position] = message
            adapter.notifyItemChanged(position)
        }
        if (!canNotSendTag()) showBlackMsg(message.cmdId)
    }

    override fun onClickItem(msg: Message, position: Int) {
        when (msg.msgType) {
            5 -> DealFileUtil.checkFileIsExist(this, "video_compressed_folder", msg.fileName ?: "") { isExist, file ->
                if (isExist && file != null) {
                    DealFileUtil.playVideoWithPermission(this, file.absolutePath, msg.longitude)
                } else {
                    showLog("cosDownload 点击下载视频")
                    UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                        this, msg.fileId, "video_compressed_folder", msg.fileName ?: "",
                        VideoDownloadedCallback(msg, this), DownloadFailedCallback(this), VideoProgressCallback(msg, this)
                    )
                }
            }
            6 -> DealFileUtil.checkFileIsExist(
                this, "file_cache_folder",
                msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName), FileDownloadCallback(msg, this)
            )
            25 -> ARouter.getInstance().build("/rtc_meeting/RtcMeetingActivity").navigation()
            26 -> ImChatRecordActivity.open(this, msg)
            999 -> try {
                // extendOne is {"functionType":n,"detail":"{\"link\":...}"}; a link opens in the web page.
                val json = JSONObject(msg.extendOne ?: "")
                if (json.optInt("functionType") > 0) {
                    val link = JSONObject(json.optString("detail")).optString("link")
                    MsgActionHolder().onAction1000(link)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClickShowTime(msg: Message, position: Int) {
        refreshAdapter()
    }

    override fun onLongClickListener(position: Int, view: View, type: Int) {
        if (position !in msgList.indices || adapter.currentMultiSelect()) return
        val message = msgList[position]
        if (message.msgType == 11) return
        SingleChatActivityOnLongClickPopup(view, type, message, this).invoke()
    }

    override fun onRecordResult(filePath: String?, seconds: Int) {
        Logger.i("---执行---录音结果回调---", "--filePath-$filePath--seconds-$seconds")
        if (filePath == null) return
        UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(
            this, File(filePath), SingleChatActivityOnRecordResult(seconds, this, filePath),
            SingleChatActivityOnRecordFailure, SingleChatActivityOnRecordProgress
        )
    }

    override fun onCancel() {
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.ivEmoji -> {
                if (isMoreShow) toggleMoreLayout()
                if (isVoiceShow) toggleAudioLayout()
                if (!isEmojiShow) {
                    hideSoftKeyBoard()
                    toggleEmojiLayout()
                } else {
                    toggleEmojiLayout()
                    showSoftKeyBoard()
                }
                showNewMsg(true)
            }
            R.id.ivAudio -> {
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
            R.id.ivMore -> {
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
            R.id.rl_camera -> {
                toggleMoreLayout()
                PicAlbumUtil.pickAlbum(this, "takeVideo")
            }
            R.id.rl_album -> {
                toggleMoreLayout()
                PicAlbumUtil.pickAlbum(this, "")
            }
            R.id.rl_location -> {
                toggleMoreLayout()
                val intent = Intent(this, IMLocationDetailActivity::class.java)
                intent.putExtra("type", "selectMapLocation")
                startActivityForResult(intent, SELECT_LOCATION)
            }
            R.id.rl_file_choose -> {
                toggleMoreLayout()
                DealFileUtil.checkExternalStorageManagePermission {
                    if (it) {
                        ChooseFilesAction(this)()
                    } else {
                        PermissionUtils.preTipPermissionDialog1(
                            this, "需要您同意使用存储权限，才能使用发送文件的功能", "",
                            ChooseFilesAction(this), OnChangeOrgCallback
                        )
                    }
                }
            }
        }
    }

    /** The chat settings page (pin, mute, clear, complain, start a group). */
    private fun watchSingleChatInfo() {
        val intent = Intent(this, SingleChatInfoActivity::class.java)
        intent.putExtra("sessionId", imSessionId)
        intent.putExtra("targitId", targetId)
        intent.putExtra("name", targetName)
        intent.putExtra("headUrl", targetLogo)
        intent.putExtra("complainState", complainState)
        startActivityForResult(intent, SINGLE_CHAT_INFO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        val sessionId = imSessionId ?: return
        when (requestCode) {
            SELECT_LOCATION -> LocationImMsgUtils.dealLocationResult(
                data, userId, targetId, targetName, targetLogo, sessionId, this, canNotSendTag(), isOpenTop
            )
            SELECT_ALBUM -> dealAlbumResult(data)
            SELECT_FILE -> sendFiles(FileSelector.obtainSelectorList(data))
            20002 -> DealFileUtil.chooseFiles(this, 20002, SELECT_FILE)
        }
    }

    /** Pictures and videos from the album: videos of two minutes or more are refused. */
    private fun dealAlbumResult(data: Intent) {
        val images = ArrayList<File>()
        val videos = ArrayList<VideoChooseBean>()
        var tooLong = false
        PictureSelector.obtainMultipleResult(data).forEach { media ->
            val path = if (media.isCompressed) media.compressPath else media.path
            val localPath = if (path.startsWith("content")) {
                UriPathUtil2.getFilePathFromContentUri(this, Uri.parse(path)) ?: ""
            } else path
            val fileName = media.fileName ?: File(localPath).name
            when (DealFileUtil.getFileUseType(fileName)) {
                "video_type" -> if (media.duration >= 121000) {
                    tooLong = true
                } else {
                    val choose = VideoChooseBean(fileName)
                    choose.duration = media.duration
                    choose.uriPath = path
                    choose.absolutePath = localPath
                    videos.add(choose)
                }
                "picture_type" -> images.add(File(localPath))
            }
        }
        if (tooLong) ToastUtil.show(this, "视频时长最大为2分钟")
        if (images.isNotEmpty()) sendImages(images)
        if (videos.isNotEmpty()) dealVideoFiles(videos)
    }

    /** Shows a placeholder for each image, then uploads it and sends it (UploadSuccessHandler). */
    private fun sendImages(images: List<File>) {
        val sessionId = imSessionId ?: return
        pageImgMsgs.clear()
        val batch = System.currentTimeMillis().toString()
        images.forEachIndexed { index, file ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            val imageMsg = MsgBean.ImgMsg.newBuilder().setImageId("")
                .setWidth(options.outWidth.toFloat()).setHeight(options.outHeight.toFloat()).build()
            pageImgMsgs.add(
                SendMsgToDBMsgUtil.getDbMsgFromImage(userId, targetId, sessionId, imageMsg, file.absolutePath, "$batch@${file.name}@$index")
            )
        }
        onUpdateMsgs(pageImgMsgs)
        val remaining = Ref.IntRef().apply { element = images.size }
        val counter = Ref.IntRef()
        images.forEach { file ->
            UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(
                this, file, UploadSuccessHandler(counter, remaining, this),
                UploadFailureHandler(remaining, counter, this), NoOpUploadProgress
            )
        }
    }

    /** Shows a placeholder for each file, then uploads and sends it. */
    @SuppressLint("CheckResult")
    private fun sendFiles(files: List<File>) {
        val sessionId = imSessionId ?: return
        pageImgMsgs.clear()
        val batch = System.currentTimeMillis().toString()
        files.forEachIndexed { index, file ->
            val fileMsg = MsgBean.FileMsg.newBuilder().setName(file.name).setFileSize(file.length()).setFileId("").build()
            pageImgMsgs.add(
                SendMsgToDBMsgUtil.getDbMsgFromFile(userId, targetId, sessionId, fileMsg, file.absolutePath, "$batch@${file.name}@$index")
            )
        }
        onUpdateMsgs(pageImgMsgs)
        val size = Ref.IntRef().apply { element = files.size }
        val counter = Ref.IntRef()
        files.forEach { file ->
            UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(this, file, { upResult ->
                Observable.create<Message> { emitter ->
                    val uuid = SendMsgHelper.getUUID()
                    val fileMsg = MsgBean.FileMsg.newBuilder().setName(upResult.fileName)
                        .setFileSize(upResult.fileSize).setFileId(upResult.fileId).build()
                    val message = SendMsgToDBMsgUtil.getDbMsgFromFile(userId, targetId, sessionId, fileMsg, upResult.localUrl, uuid)
                    if (!canNotSendTag()) {
                        message.isSuccess = 0
                        saveBlackMsg(uuid, message.sendTime + 1)
                    } else if (!ImService.sendMsg(SendMsgHelper.getC2CMsgRequestMsg(sessionId, fileMsg, uuid))) {
                        message.isSuccess = 0
                    }
                    message.longitude = 100.0
                    MessageDaoOpe.getInstance().insertMessage(this, message)
                    val session = SessionToDBUtil.getSessionDB(userId, targetName, targetLogo, 0, message, 1, false, isOpenTop, false)
                    SessionDaoOpe.getInstance().insertSession(this, session)
                    emitter.onNext(message)
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ReplaceSentMessageCallback(this)(it) }, { ToastUtil.show(this, "${it.message}") })
            }, UploadFailFileHandler(size, counter, this), NoOpUploadProgress)
        }
    }

    /**
     * Shows a placeholder per video (its screenshot as cover), then compresses each video and
     * uploads cover and video (VideoCompressCallback), which sends it.
     */
    private fun dealVideoFiles(videoFiles: ArrayList<VideoChooseBean>) {
        val sessionId = imSessionId ?: return
        val screenShots = ArrayList<File>()
        videoFiles.forEach { video -> DealFileUtil.getScreenShot(this, video.absolutePath)?.let { screenShots.add(it) } }
        pageVideoMsgs.clear()
        val batch = System.currentTimeMillis().toString()
        screenShots.forEachIndexed { index, shot ->
            val shotInfo = DealFileUtil.getImgInfo(shot) ?: return@forEachIndexed
            val cover = MsgBean.ImgMsg.newBuilder().setImageId("")
                .setWidth(shotInfo.width.toFloat()).setHeight(shotInfo.height.toFloat()).build()
            val videoMsg = MsgBean.VideoMsg.newBuilder().setCover(cover).setFileSize(0).setDuration(0).setFileId("").build()
            val origin = videoFiles.find { File(it.absolutePath).nameWithoutExtension == shot.nameWithoutExtension }
            pageVideoMsgs.add(
                SendMsgToDBMsgUtil.getDbMsgFromVideo(
                    userId, targetId, sessionId, videoMsg, origin?.absolutePath ?: "", "$batch@${shot.name}@$index",
                    0, 0, 1, shot.nameWithoutExtension + ".mp4", shot.absolutePath, "1"
                )
            )
        }
        onUpdateMsgs(pageVideoMsgs)
        val size = Ref.IntRef().apply { element = videoFiles.size }
        val finishedCount = Ref.IntRef()
        videoFiles.forEach { video ->
            DealFileUtil.compressVideo(
                this, video.absolutePath,
                VideoCompressCallback(this, video, screenShots, finishedCount, size),
                CompressFailCallback(size, finishedCount, this),
                VideoCompressProgressLogger()
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImMsg(event: EventBusEvent<Message>) {
        val receiveMsg = event.data ?: return
        when (event.code) {
            "tcp_single_chat_receive" -> {
                // Messages of other sessions are not this chat's.
                if (imSessionId == null || receiveMsg.sessionId != imSessionId) return
                when (receiveMsg.msgType) {
                    3 -> UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                        this, receiveMsg.fileId, "image_cache_folder", receiveMsg.msgId + ".png",
                        ReceiveImMsgImageDownload(receiveMsg, this), ReceiveImMsgIgnoreFile12, ReceiveImMsgLongsNoOp15
                    )
                    5 -> UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                        this, receiveMsg.videoImageId, "video_shot_screen_folder",
                        DealFileUtil.getNameWithoutExtension(receiveMsg.fileName) + ".png",
                        { SingleChatActivityReceiveImMsgCallback(receiveMsg, this)(it.localUrl) },
                        ReceiveImMsgFileNoOp14, ReceiveImMsgLongsNoOp12
                    )
                    9 -> { // 撤回: the row shows the stored, withdrawn copy
                        val index = msgList.indexOfFirst { it.msgId == receiveMsg.msgId }
                        if (index >= 0) {
                            MessageDaoOpe.getInstance().queryMessageByMsgId(this, receiveMsg.msgId)?.let {
                                msgList[index] = it
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                    23 -> {
                        val quoteMsg = try {
                            GsonUtil.gson.fromJson(receiveMsg.extendOne, Message::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        when (quoteMsg?.msgType) {
                            3 -> UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                                this, quoteMsg.fileId, "image_cache_folder", quoteMsg.msgId + ".png",
                                ReceiveImMsgQuoteImage(quoteMsg, receiveMsg, this), ReceiveImMsgFileNoOp11, ReceiveImMsgLongsNoOp9
                            )
                            5 -> UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                                this, quoteMsg.videoImageId, "video_shot_screen_folder",
                                DealFileUtil.getNameWithoutExtension(quoteMsg.fileName) + ".png",
                                ReceiveImMsgQuoteVideo(quoteMsg, receiveMsg, this), ReceiveImMsgIgnoreFile9, ReceiveImMsgLongsNoOp6
                            )
                            else -> {
                                onUpdateMsg(receiveMsg, true)
                                changeNotReadCount()
                            }
                        }
                    }
                    else -> {
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                }
            }
            // The answer to this user's own recall (9) or delete (22) from the long-press menu.
            "tcp_single_chat_response" -> {
                if (receiveMsg.sessionId != imSessionId) return
                val index = msgList.indexOfFirst { it.msgId == receiveMsg.msgId }
                if (index < 0) return
                if (receiveMsg.msgType == 22) {
                    delMsg(msgList[index])
                } else {
                    MessageDaoOpe.getInstance().queryMessageByMsgId(this, receiveMsg.msgId)?.let {
                        msgList[index] = it
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            "tcp_single_quote_chat_response" -> {
                tempTextQuoteMsg = receiveMsg
                quoteMsg(receiveMsg)
            }
            "tcp_send_location_msg" -> if (receiveMsg.sessionId == imSessionId) onUpdateMsg(receiveMsg)
        }
    }

    /** The people chosen in the Flutter picker get what the long-press menu or the multi-select bar cached. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun translateData(data: TranslateData) = IMLongClickUtil.forwardToSelected(this, data.list, targetName)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChatEvent(event: EventBusEvent<String>) {
        when (event.code) {
            // The settings page cleared this chat's messages.
            "tcp_single_clear_msglist" -> {
                msgList.clear()
                refreshAdapter()
            }
            "tcp_remark_change" -> event.data?.takeIf { it.isNotBlank() }?.let {
                targetName = it
                setPageTitle(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveComplainTipMsg(event: EventBusEvent<WarnMessage>) {
        if (event.code != "tcp_complain_tip_receive") return
        val warn = event.data ?: return
        // Only a warning about this 1:1 session shows the banner; it is kept for the session.
        if (warn.sessionId != imSessionId || warn.sessionType != WarnMessage.SessionType.SINGLE) return
        showComplainTip(warn.msg)
        UserHolder.saveComplainTipMsgBySessionId(warn.msg, imSessionId)
    }

    private fun showComplainTip(text: String) {
        binding.complainTipLayout.root.visibility = View.VISIBLE
        binding.complainTipLayout.tvComplainTipText.text = text
    }

    /** Adds msg before the placeholder and scrolls to it, unless it shows already (its msgId and cmdId). */
    internal fun onUpdateMsg(msg: Message, isAge: Boolean = false) {
        if (msgList.any { it.msgId == msg.msgId && it.cmdId == msg.cmdId }) return
        msgList.remove(placeHolder)
        msgList.add(msg)
        msgList.add(placeHolder)
        refreshAdapter()
        showNewMsg(isAge)
    }

    private fun onUpdateMsgs(list: List<Message>) {
        msgList.remove(placeHolder)
        msgList.addAll(list)
        msgList.add(placeHolder)
        refreshAdapter()
        showNewMsg(true)
    }

    /** While the chat is on screen, what arrives is read: the session's unread count goes to 0. */
    internal fun changeNotReadCount() {
        if (!showTag) return
        val sessionDao = SessionDaoOpe.getInstance()
        sessionDao.querySessionByUid_SessionId(this, userId, imSessionId)?.let {
            it.notReadCount = 0
            sessionDao.updateSession(this, it)
            EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", ""))
            UnReadUtil.sendUnReadCountChanged(this)
        }
        viewModel.sendReadMsg(this, imSessionId)
    }

    internal fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    internal fun mscrollTo(index: Int) {
        if (index >= 0) msgLayoutManager.scrollToPositionWithOffset(index, 0)
    }

    private fun showNewMsg(moveForce: Boolean = false) {
        if (msgList.isNotEmpty() && (moveForce || msgLayoutManager.findLastCompletelyVisibleItemPosition() != msgList.lastIndex)) {
            binding.rvContentList.post { binding.rvContentList.scrollToPosition(msgList.lastIndex) }
        }
    }

    /** Closes one thing at a time: emoji, voice, more panel, then the keyboard. */
    private fun closeBottomAndKeyboard(): Boolean {
        return when {
            isEmojiShow -> {
                toggleEmojiLayout()
                true
            }
            isVoiceShow -> {
                toggleAudioLayout()
                true
            }
            isMoreShow -> {
                toggleMoreLayout()
                true
            }
            binding.imBottomLayout.input.hasFocus() -> {
                hideSoftKeyBoard()
                true
            }
            else -> false
        }
    }

    private fun toggleEmojiLayout() {
        isEmojiShow = emojiHelper.toggle()
    }

    private fun toggleAudioLayout() {
        isVoiceShow = audioRecordHelper.toggle()
    }

    private fun toggleMoreLayout() {
        val more = binding.funcLayout.llMoreFunc
        isMoreShow = more.visibility != View.VISIBLE
        more.visibility = if (isMoreShow) View.VISIBLE else View.GONE
    }

    private fun hideSoftKeyBoard() {
        val input = binding.imBottomLayout.input
        if (input.hasFocus()) input.clearFocus()
        try {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(input.windowToken, 0)
        } catch (ignore: Exception) {
        }
    }

    private fun showSoftKeyBoard() {
        binding.imBottomLayout.input.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.imBottomLayout.input, 0)
    }

    override fun onBackPressed() {
        // Back first leaves multi-select.
        if (viewModel.isMultiMsg()) {
            viewModel.changeNormalMsg()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        ImService.dealPageIsOpeningTagSet("tcp_single_chat_page", true)
        showTag = true
        if (mIsFirst) {
            mIsFirst = false
        } else {
            binding.imBottomLayout.input.clearFocus()
        }
        NotifyUtil.getInstance().currentTarget = imSessionId
        audioRecordHelper.initView(this, binding.flContent)
        audioRecordHelper.setListener(this)
        changeNotReadCount()
    }

    override fun onPause() {
        super.onPause()
        ImService.dealPageIsOpeningTagSet("tcp_single_chat_page", false)
        adapter.playingVoiceOnPause()
    }

    override fun onStop() {
        super.onStop()
        showTag = false
    }

    override fun onDestroy() {
        super.onDestroy()
        ImService.dealSessionIsOpeningTagSet(imSessionId, false)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 1110 is the record permission request of AudioRecordHelper.
        if (requestCode == 1110) {
            if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                    toastShort("您拒绝了录音权限，请在设置中打开")
                } else {
                    toastShort("请重新按下录音键")
                }
            }
            audioRecordHelper.updateCancelUi()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
