package com.norrarix.message.view.tcpimpages

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.R
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.utils.MsgActionHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity (private val contentViewResId: Int = R.layout.activity_group_chat) : MyUseBaseActivity(),
    TcpGroupMessageAdapter.OnClickListener, TcpGroupMessageAdapter.OnLongClickListenter, RecordListener,
    TcpGroupMessageAdapter.SendFailed {

    private lateinit var adapter: TcpGroupMessageAdapter

    lateinit var groupInfoNewBean: GroupInfoDbBean

    lateinit var historyMsg: HistoryMsgBean

    val vm: GroupChatViewModel by lazy { ViewModelProvider(this).get(GroupChatViewModel::class.java) }

    /**
     * Posts to the main looper so work started from a download callback, which is not wrapped in
     * runOnUiThread, reaches the list on the UI thread. Only what == 2 is handled; other codes are
     * ignored.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            if (msg.what == 2) { // 离线@消息缩略图下载完成
                onUpdateMsg(msg.obj as Message, true)
                changeNotReadCount()
            }
        }
    }

    // 列表末尾的占位消息
    private val placeHolder = Message()

    private val msgList = ArrayList<Message>()

    private var targetId: String = ""

    companion object

    override fun onClickItem(msg: Message, position: Int) {
        // Only msgFrom == 2 is handled. Video or file messages with another msgFrom match no
        // branch, so tapping them does nothing.
        if (msg.msgType == 5 && msg.msgFrom == 2) { // 视频
            DealFileUtil.checkFileIsExist(this, "video_compressed_folder", msg.fileName){ isExist, file ->
                if (isExist) {
                    file?.apply {
                        DealFileUtil.playVideoWithPermission(this@GroupChatActivity, absolutePath, msg.longitude)
                    }
                } else {
                    showLog("cosDownload 点击下载文件10")
                    UpLoadFileUtil.upFileUtilInstance?.downLoadFile(this@GroupChatActivity,
                            msg.fileId, "video_compressed_folder", msg.fileName,
                            { // 开始
                                runOnUiThread {
                                    msg.downLoadType = 1
                                    msg.downloadProgress = 0
                                    this@GroupChatActivity.refreshAdapter()
                                }
                            }, {}
                    ) { filePath, _ -> // 完成
                        runOnUiThread {
                            msg.localUrl = filePath.absolutePath
                            // Both fields point at the downloaded video, so the row reads the same
                            // file as its source and its preview.
                            msg.videoImagePath = filePath.absolutePath
                            // The adapter reads these fields. They are 1/0 while downloading and
                            // -1/-1 once done.
                            msg.downLoadType = -1
                            msg.downloadProgress = -1
                            refreshAdapter()
                        }
                    }
                }
            }
        } else if (msg.msgType == 6 && msg.msgFrom == 2) { //文件
            // The cache key is msgId plus the extension, not fileName, so two messages with the
            // same file name get separate cache files.
            DealFileUtil.checkFileIsExist(this, "file_cache_folder",
                    msg.msgId+"."+DealFileUtil.getFileExtension(msg.fileName)) {
                technologyMark, file ->
                if (technologyMark) {
                    file?.apply {
                        try {
                            DealFileUtil.openFile(this@GroupChatActivity, this)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.show(this@GroupChatActivity, "打开文件失败")
                        }
                    }
                } else {
                    // Unlike video, the downloading state is set before the request starts rather
                    // than from its start callback.
                    runOnUiThread {
                        msg.downLoadType = 1
                        msg.downloadProgress = 0
                        refreshAdapter()
                    }
                    showLog("cosDownload 点击下载文件fileId=${msg.fileId}")
                    UpLoadFileUtil.upFileUtilInstance?.downLoadFileWithProgress(this, msg.fileId, "file_cache_folder",
                            msg.msgId+"."+DealFileUtil.getFileExtension(msg.fileName),
                            { // 开始
                            },{}
                    ){  filePath, _ -> // 完成
                        runOnUiThread {
                            msg.localUrl = filePath.absolutePath
                            msg.downloadProgress = -1
                            msg.downLoadType = -1
                            Timber.i("更新点击下载后的文件状态 = ${GsonUtil.gson.toJson(msg)}")
                            refreshAdapter()
                            // The file opens automatically after download. A failure only shows a
                            // toast, and the row keeps its finished state.
                            try {
                                DealFileUtil.openFile(this@GroupChatActivity, filePath)
                            } catch (e: Exception) {
                                ToastUtil.show(this@GroupChatActivity, "打开文件失败")
                            }
                        }
                    }
                }
            }
        } else if (msg.msgType == 25){ // 视频会议
            ARouter.getInstance().build("/rtc_meeting/RtcMeetingActivity").navigation()
        } else if (msg.msgType == 999) {
            try {
                // extendOne must be JSON like {"functionType":1,"detail":"{\"link\":\"...\"}"}.
                // detail is itself a JSON string, and every parse error is swallowed.
                val json = JSONObject(msg.extendOne)
                // optInt returns 0 when the key is missing, so such messages do nothing.
                val functionType = json.optInt("functionType") // 功能类型
                Timber.i("functionType = $functionType")
                if (functionType > 0) {
                    val detail = json.optString("detail")
                    // optString returns "" for a missing detail, and JSONObject("") throws, which
                    // the catch below absorbs.
                    val detailObject = JSONObject(detail ?: "")
                    val content = detailObject.optString("link")
                    MsgActionHolder().onAction1000(content?:"")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tapping a time row only redraws the list.
     */
    override fun onClickTimeItem(msg: Message, position: Int) {
        refreshAdapter()
    }

    private fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    // 统计需要先下载文件的消息数，全部就绪时直接展示列表
    private fun onLastMsgListLoaded(lastMsgList: List<Message>) {
        // Sums images and video thumbnails with no local file, including those inside forwarded
        // messages, plus whatever dealAtQuote reports. Only a total of zero shows the list without
        // downloading.
        var missingCount = 0
        lastMsgList.forEach {
            if (it.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(it.localUrl)
                || it.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(it.videoImagePath)) {
                missingCount++
            }
            missingCount += dealAtQuote(it)
            if (it.msgType == 23) { // 转发
                try {
                    // A null parse result throws at !! and is caught, so a forwarded message with
                    // unreadable extendOne adds nothing to the count.
                    val transferMessage: Message = GsonUtil.gson.fromJson(it.extendOne ?: "", Message::class.java)!!
                    if (transferMessage.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(transferMessage.localUrl)) {
                        missingCount++
                    }
                    if (transferMessage.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(transferMessage.videoImagePath)) {
                        missingCount++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (missingCount == 0) {
            msgList.clear()
            // msgList gets lastMsgList in reverse order. The placeholder is added after
            // dealMsgList so it always stays the last row.
            val reversedList = lastMsgList.toMutableList()
            if (reversedList.isNotEmpty()) {
                reversedList.reverse()
                msgList.addAll(reversedList)
                dealMsgList()
                msgList.add(placeHolder)
                refreshAdapter()
                showNewMsg()
                Logger.i("---验证图片--都有URL-消息总数----", "--msgList.size--" + msgList.size)
            }
            // Runs even when lastMsgList is empty, so the loading state never stays on for an
            // empty chat.
            hideTitleLoading()
            return
        }
        // Downloads run on the io scheduler and results arrive on the main thread. bindToLifecycle
        // ties the subscription to this activity's lifecycle.
        Observable.create<List<Message>> { emitter -> downloadMissingFiles(lastMsgList, missingCount, emitter) }
            .compose(bindToLifecycle<List<Message>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ onMissingFilesLoaded(it) }, { onMissingFilesLoadError(it) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImMsg(event: EventBusEvent<Message>) {
        if (null == event.data) return
        when (event.code) {
            "tcp_group_chat_receive" -> { // 收到群聊消息
                val receiveMsg = event.data
                // Messages for any chat other than targetId are dropped. While targetId is still
                // empty, only messages with an empty appChatId pass.
                if (receiveMsg == null || receiveMsg.appChatId != targetId) return
                when(receiveMsg.msgType) {
                    2 -> {
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                    3 -> { // 图片
                        // Without an IM token the image is neither downloaded nor added to the
                        // list.
                        if (UserHolder.imTokenBean == null) {
                            Logger.i("---执行---","---imToken--为空")
                            return
                        }
                        //下载图片文件
                        UpLoadFileUtil.upFileUtilInstance?.downLoadFile(this@GroupChatActivity,
                            receiveMsg.fileId, "image_cache_folder", receiveMsg.msgId+".png",
                            {
                                // The message enters the list only from the first downLoadFile
                                // callback. If that callback never fires, the message is not
                                // shown.
                                runOnUiThread {
                                    onUpdateMsg(receiveMsg, true)
                                    changeNotReadCount()
                                }
                            }, {
                                ToastUtil.show(this@GroupChatActivity, "图片加载失败")
                            }, {
                            }
                        )
                    }
                    5 -> { // 视频
                        if (UserHolder.imTokenBean == null) {
                            Logger.i("---执行---","---imToken--为空")
                            return
                        }
                        showLog("cosDownload 下载收到视频文件16")
                        UpLoadFileUtil.upFileUtilInstance?.downLoadFile(this, receiveMsg.videoImageId,
                            "video_shot_screen_folder", DealFileUtil.getNameWithoutExtension(receiveMsg.fileName)+".png",
                            {
                                runOnUiThread {
                                    onUpdateMsg(receiveMsg, true)
                                    changeNotReadCount()
                                }
                            },
                            {
                            },
                            {
                            }
                        )
                    }
                    6 ->{ // 文件
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                    7 -> {
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                    9 -> { // 撤回
                        showLog("更新聊天列表，刷新撤回消息状态")
                        // Only a message already in msgList is refreshed. Its row is replaced with
                        // the database copy, and nothing happens if the database has none.
                        val withdrawMsg = msgList.firstOrNull { it.msgId == receiveMsg.msgId }
                        if (withdrawMsg != null) {
                            val index = msgList.indexOf(withdrawMsg)
                            val newMsg = MessageDaoOpe.getInstance().queryMessageByMsgId(this, withdrawMsg.msgId)
                            if (newMsg != null) {
                                msgList[index] = newMsg
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                    23 -> { //转发
                        // If extendOne parses to null, the forwarded message is dropped without
                        // being shown.
                        val transferMessage: Message = GsonUtil.gson.fromJson(receiveMsg.extendOne, Message::class.java) ?: return
                        when (transferMessage.msgType) {
                            3 -> { // 图片
                                UpLoadFileUtil.upFileUtilInstance?.downLoadFile(this@GroupChatActivity,
                                    transferMessage.fileId, "image_cache_folder", transferMessage.msgId + ".png",
                                    {
                                        runOnUiThread {
                                            // The file downloaded belongs to the embedded message,
                                            // but the outer forward message is the one added to
                                            // the list.
                                            onUpdateMsg(receiveMsg, true)
                                            changeNotReadCount()
                                        }
                                    },
                                    {
                                        ToastUtil.show(this@GroupChatActivity, "图片加载失败")
                                    }, {
                                    }
                                )
                            }
                            5 -> { // 视频
                                UpLoadFileUtil.upFileUtilInstance?.downLoadFile(this@GroupChatActivity,
                                    transferMessage.videoImageId, "video_shot_screen_folder", DealFileUtil.getNameWithoutExtension(transferMessage.fileName)+".png",
                                    {
                                        runOnUiThread {
                                            onUpdateMsg(receiveMsg, true)
                                            changeNotReadCount()
                                        }
                                    },
                                    {
                                    }, {
                                    }
                                )
                            }
                            else -> {
                                onUpdateMsg(receiveMsg, true)
                                changeNotReadCount()
                            }
                        }
                    }
                    16, 17 -> { // 离线@消息
                        try {
                            val param = ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(receiveMsg)
                            val fileFolder = param.fileFolder
                            val fileName = param.fileName
                            val fileId = param.fileId
                            // With no thumbnail to fetch, the message is shown right away.
                            if (fileId.isNullOrEmpty()) {
                                onUpdateMsg(receiveMsg, true)
                                changeNotReadCount()
                            } else {
                                UpLoadFileUtil.upFileUtilInstance?.downLoadFile(this@GroupChatActivity,
                                    fileId, fileFolder, fileName,
                                    {
                                        atQuoteResetValue(receiveMsg, it)
                                        MessageDaoOpe.getInstance().updateMessage(this@GroupChatActivity, receiveMsg)
                                        // The message is updated and saved before being handed to
                                        // mHandler, so the list and unread count change on the
                                        // main thread with the stored version.
                                        val message = android.os.Message.obtain()
                                        message.what = 2
                                        message.obj = receiveMsg
                                        mHandler.sendMessage(message)
                                    },
                                    {
                                    }
                                ){
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Only refreshes group info. This message is not added to the list.
                    50006 -> { // 刷新群信息
                        getGroupInfo(true, false)
                    }
                    else -> {
                        showLog("收到消息后，更新聊天列表")
                        onUpdateMsg(receiveMsg, true)
                        changeNotReadCount()
                    }
                }
            }
            "tcp_receive_group_audio_video_msg" -> { // 群音视频消息
                val receiveMsg = event.data
                if (receiveMsg == null || receiveMsg.appChatId != targetId) return
                // msgType 12 clears the call tip and re-checks the group call. Group info is
                // checked for every audio/video message.
                if (receiveMsg.msgType == 12) {
                    hideGroupCallTip()
                    checkGroupCall()
                }
                checkGroupInfo(receiveMsg)
            }
        }
    }

    override fun getContentViewResId() = contentViewResId

}
