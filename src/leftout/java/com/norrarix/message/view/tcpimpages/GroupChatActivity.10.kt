package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.bean.ImImageInfo
import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.UnReadUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.google.gson.reflect.TypeToken
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.NotifyUtil
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.message.R
import com.norrarix.message.record.AudioRecordHelper
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import timber.log.Timber

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity() , TcpGroupMessageAdapter.SendFailed ,
    TcpGroupMessageAdapter.OnClickListener , TcpGroupMessageAdapter.OnLongClickListenter,
    RecordListener {

    companion object

    override fun doSomethingWhenRecordFail() {
    }
    override fun doSomethingAfterRecord() {
    }
    override fun doSomethingBeforeRecord() {
    }
    override fun onCancelRecord() {
    }
    override fun onRecordPrepared() {
    }
    override fun onReadyPlay() {
    }
    override fun startOtherRecord(): Boolean {
        return false
    }
    override fun finishOtherRecord() {
    }
    override fun setDefaultTopView(): View {
        return wrapContentView(this)
    }

    override fun setToolbarView(): View? {
        return layoutInflater.inflate(R.layout.group_chat_toolbar, null, false).apply {
            // Every id in onExitRecord starts hidden, which includes iv_group_info. Its click
            // listener is still set below.
            onExitRecord.forEach {
                (findViewById<View>(it) as? ImageView)?.visibility = View.GONE
            }
            findViewById<View>(R.id.btn_history).setOnClickListener {
                Bundle().apply {
                    putSerializable(Constant.HISTORY_MSG_DATA, getHistoryMsg())
                }.run {
                    PageJump.build {
                        nextClass = ChatHistoryMessageActivity::class.java
                        // The history page returns its result under RESULT_CHAT_HISTORY_MESSAGE.
                        requestCode = ActivityResultCode.RESULT_CHAT_HISTORY_MESSAGE
                        bundle = this@run
                    }.toAnotherPage(this@GroupChatActivity)
                }
            }
            finalIvGroupInfo = findViewById(R.id.iv_group_info)
            finalIvGroupInfo!!.setOnClickListener { v: View? ->
               val intent = Intent(this@GroupChatActivity, GroupChatInfoActivity::class.java).apply {
                   putExtra(Constant.GROUP_ID, targetId)
                   putExtra(Constant.GROUP_NAME, groupName)
               }.run {
                   // RESULT_CODE_GROUP_INFO identifies the group info page's result when it
                   // returns.
                   startActivityForResult(
                       this,
                       RESULT_CODE_GROUP_INFO
                   )
               }
            }

        }

    }

    fun getHistoryMsg(): HistoryMsgBean {
        return HistoryMsgBean(
            targetId = targetId,targetId,
            groupName = groupName,
            userId = getUserId_2())
    }
    private fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }
    override fun onDestroy() {
        super.onDestroy()
        //注册 Global Action
        publishDefaultTopView(this)
    }
    private var mIsFirst: Boolean = false
    override fun initDatas() {
        super.initDatas()
        this.inputCtrl.setShowTranslateLangIcon(false)
        inputCtrl.setCustomFuncOpHelperListener { type, data ->
            if (type == InputCtrlComps.FuncOpType.CONTACT_CARD) {
                toContactCardPage()
            }
        }
        intent.run {
            AudioPlayHelper.instance.resetVoiceImgState()
            targetId = getStringExtra("target_id")
            if (targetId == null || targetId!!.isEmpty()) {
                finish()
            }
            groupName = getStringExtra(Constant.GROUP_NAME) ?: ""
            chatTranslatorHelper =
                ChatTranslatorHelper(this@GroupChatActivity, ChatTranslatorHelper.ChatType.GroupChat)
            inputCtrl.setEnterpriseId(chatTranslatorHelper.enterPriseId)
        }
        initGroupInfo()
        visibleLeft()
        setTitleText(groupName)
        setAdapter()
        //调用父类发送文本消息
        inputCtrl.setSendMsgListener(object : InputCtrlComps.OnSendMsgListener {
            override fun onSendTextListener(textMessage: String) {
                sendMsg(textMessage)
            }
        })
        inputCtrl.setOnAtOPListener { type, result ->
            if (type == InputCtrlComps.OPTYPE.AT) {
                if (!result.isNullOrEmpty()) {
                    val groupMemberBean = result[0]
                    // Contact lookup is skipped for @all. A picked member not yet in the contact
                    // table is fetched and saved.
                    if (groupMemberBean.id != Constant.AT_ALL) {
                        groupMemberBean.id.takeIf {
                            !ContactDaoOpe.instance.userInContactTable(this@GroupChatActivity, it)
                        }?.run {
                            App.instance.getSipAccount()?.run {
                                httpUsecase.userInfoGet(
                                    accessToken,
                                    uid,
                                    groupMemberBean.id,
                                    OnSuccessAndResultListener<UserInfoBean> { model, _ ->
                                        ContactDaoOpe.instance.saveContact(
                                            this,
                                            UserInfoBean(this).apply {
                                                tokenModel = null
                                                contactPeople = ContactPeople(
                                                    enterpriseId,
                                                    model?.id,
                                                    outerNumber,
                                                    enterpriseId,
                                                    model?.id
                                                )
                                            })
                                    },
                                    OnFailListener { throwable -> throwable.showFailToast() }
                                )
                            }
                        }
                    }
                    // Runs for any non-empty pick, @all included.
                    notifyUserInfoUpdateOfUIComps(groupMemberBean.id)
                }
            }
        }
        // Joining by QR code only happens when the extra is present. The !! calls throw if
        // enterprise or user info is null at that point.
        intent.extras?.getString(MUC_QR_CODE)?.let { mucCode ->
            httpUsecase.mucJoinByCode(
                App.instance.enterpriseInfo?.enterpriseId!!,
                App.instance.userInfo?.id!!,
                mucCode,
                onSuccessAndResultListener = OnSuccessAndResultListener<ConveneJoinBean> {
                        baseModel, b ->
                    "加入群聊成功".showSuccessToast()
                },
                onFailListener = OnFailListener {
                    throwable->
                    throwable.showFailToast()
                })
        }
    }


    private var onExitRecord = mutableListOf(R.id.iv_group_info)

    override fun onSendFailed(msg: BaseMessage?) {
        Timber.i("sendMessage------onSendFailed $msg")
        showToast(R.string.send_failed)
        msg?.let {
            // Only a message still marked sending is changed. Messages already failed or sent are
            // left as they are.
            if (msg.status == MessageConstant.STATUS_SENDING) {
                msg.status = MessageConstant.STATUS_FAILED//图片正在发送中，然后退出应用会变成发送中，所以这里更改一下
                MessageDaoOpe.instance.updateMessage(this, msg)
                adapter.notifyData()
            }
        }
    }

    /**查询历史消息时间之前的消息，并记录其中最早的发送时间*/
    @SuppressLint("CheckResult")
    private fun showHistoryMsgList() {
        Observable.create<List<Message>> { it2: ObservableEmitter<List<Message>> ->
            val list = MessageDaoOpe.instance.queryMessageListByUid_SessionIdByHistoryTime(
                this@GroupChatActivity,
                getUserId_2(),
                targetId,
                getHistoryMsg().time
            )
            // firstMsgList is cleared and refilled on the io thread. minTime is the earliest
            // sendTime of the result and is left unchanged when the result is empty.
            firstMsgList.clear()
            if (list != null) {
                firstMsgList.addAll(list)
            }
            val minMsg = firstMsgList.minByOrNull { it.sendTime }
            if (minMsg != null) {
                minTime = minMsg.sendTime
            }
            it2.onNext(firstMsgList)
        }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { list -> refreshList(list) }
    }

    /**展示消息列表*/
    @SuppressLint("CheckResult")
    private fun showMsgList(l:Long){
        showTitleLoading()
        Observable.create<List<Message>> { emitter->
            val list=MessageDaoOpe.instance.queryMessageListByUid_SessionId(
                this@GroupChatActivity,
                getUserId_2(),
                targetId,
                getSetting()?.showMsgCount?:0
            )
            emitter.onNext(list)
            emitter.onComplete()
        }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { lastMsgList ->
                var needNetCount = lastMsgList.size
                // Messages whose local files are all present skip the download and go straight to
                // refreshList. Only messages with a missing image, video cover or quote thumbnail
                // trigger downLoadFile.
                Observable.create<MutableList<Message>> { it2 ->
                    lastMsgList.forEach { msg ->
                        // 3 图片、23 文件转发、5 视频
                        if ((msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(
                                msg.localUrl
                            )) ||
                            (msg.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(
                                msg
                            )) ||
                            (!ChatQuoteTypeContentManager.existAtQuoteUrl(msg)) ||
                            (msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(
                                msg.videoImagePath
                            ))
                        ) {
                            /*如果本地图片文件不存在需要去下载*/
                            var videoFileId = ""
                            var newFileFolder = ""
                            var newFileName = ""
                            if (msg.msgType == 3) {
                                // The cache file is named after msgId, so downloading the same
                                // message again writes to the same file name.
                                newFileName = msg.msgId + ".png"
                                videoFileId = msg.fileId
                                newFileFolder = "image_cache_folder"
                            } else if (msg.msgType == 5) {
                                newFileName = msg.msgId + ".png"
                                videoFileId = msg.videoImageId
                                newFileFolder = "video_shot_screen_folder"
                            } else if (msg.msgType == 16 || msg.msgType == 17 || msg.msgType == 23) {
                                // If the quote helper throws, folder, name and file id stay empty
                                // strings, and downLoadFile is still called with them.
                                try {
                                    val fileInfo = if (msg.msgType == 23)
                                        ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(msg)
                                        else  ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(msg)
                                    newFileFolder = fileInfo.fileFolder
                                    newFileName = fileInfo.fileName
                                    videoFileId = fileInfo.fileId
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }
                            UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                                this@GroupChatActivity,
                                videoFileId,
                                newFileFolder,
                                newFileName,
                                { file ->
                                    if (msg.msgType == 3) {
                                        msg.imgUrl = file.absolutePath
                                        msg.localUrl = file.absolutePath
                                    } else {
                                        msg.videoImagePath = file.absolutePath
                                        // For non-image messages a successful thumbnail download
                                        // also resets fileName to empty and fileSize to 0.
                                        msg.fileName = ""
                                        msg.fileSize = 0L
                                    }
                                    // needNetCount starts at lastMsgList.size and is decremented
                                    // only inside these download callbacks. The list goes
                                    // downstream only when it reaches zero.
                                    needNetCount--
                                    Logger.i("---验证图片--部分获取URL成功----","--成功一次--$needNetCount")
                                    if (needNetCount == 0) {
                                        it2.onNext(lastMsgList.toMutableList())
                                    }
                                },
                                {
                                    if (msg.msgType == 3) {
                                        msg.imgUrl = ""
                                        msg.localUrl = ""
                                    } else {
                                        msg.videoImagePath = ""
                                        msg.fileName = ""
                                        msg.fileSize = 0L
                                    }
                                    // A failed download also counts down, so one failure still
                                    // lets the list be emitted once the other callbacks finish.
                                    // The failed message is emitted with emptied paths.
                                    needNetCount--
                                    Logger.i("---验证图片--有部分获取URL失败----","--失败一次--")
                                    if (needNetCount == 0) {
                                        it2.onNext(lastMsgList.toMutableList())
                                    }
                                },
                                {}
                            )
                        } else {
                            refreshList(lastMsgList)
                        }
                    }
                }.compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ list ->
                        hideTitleLoading()
                        msgList.clear()
                        System.currentTimeMillis()
                        if (list != null && !list.isEmpty()) {
                            // The query result is reversed before use. New messages appended by
                            // onUpdateMsg therefore follow the same order, with the placeholder
                            // last.
                            list.reverse()
                            msgList.addAll(list)
                            dealMsgList()
                            msgList.add(placeHolder)
                            refreshAdapter()
                            showNewMsg()
                        }
                    }, { e ->
                        Timber.i("1111: "+e.message)
                        hideTitleLoading()
                    })
            }
    }
    private fun refreshList(lastMsgList: List<Message>) {
        runOnUiThread {
            msgList.clear()
            val list = lastMsgList.toMutableList()
            // An empty result leaves msgList cleared, without the placeholder, but the title
            // loading is still hidden.
            if (!list.isEmpty()) {
                list.reverse()
                msgList.addAll(list)
                dealMsgList()
                msgList.add(placeHolder)
                refreshAdapter()
                showNewMsg()
                Logger.i("---验证图片--都有URL-消息总数----","--msgList.size--"+msgList.size)
            }
            hideTitleLoading()
        }
    }
    private var lastClickSendTime: Long = 0
    override fun onCLick(index: Int) {
        val msg = msgList[index]
        msg?.run {
            when (msgType) {
                Constant.MESSAGE_TYPE_IMG -> {
                    Bundle().apply {
                        putString(Constant.IMG_MSG_ID, msgId)
                        putString(Constant.USER_ID, userId.toString())
                        putString(Constant.TARGET_IP, sessionId)
                    }.run {
                        PageJump.build {
                            nextClass = ChatImgPreviewActivity::class.java
                            bundle = this@run
                        }.toAnotherPage(this@GroupChatActivity)
                    }
                }
                Constant.MESSAGE_TYPE_VIDEO -> {
                    val file = File(msg.localUrl)
                    file.run {
                        if ((this as? File)?.exists() != true) {
                            // A tap within IMConstant.MSG_INTERVAL_TIME of the last download start
                            // is ignored. This keeps one missing video from starting several
                            // downloads.
                            if (System.currentTimeMillis() - lastClickSendTime < IMConstant.MSG_INTERVAL_TIME) {
                                return@run
                            }
                            lastClickSendTime = System.currentTimeMillis()
                            // The player is opened on both download success and failure.
                            downLoadFileToLocal(this@GroupChatActivity, Constant.VIDEO_CACHE_FOLDER_NAME, fileId!!, fileName!!,
                                { file -> videoJump(msg) },
                                { videoJump(msg)}
                            )
                        } else {
                            videoJump(msg)
                        }
                    }
                }
            }
        }

    }

    private fun videoJump(msg: Message) {
        Intent(Intent.ACTION_VIEW).apply {
            val file = File(msg.localUrl)
            // The authority string has to match a FileProvider declared for the app, or
            // getUriForFile throws. The read-grant flag lets the receiving player open the content
            // URI.
            val uri: Uri     =     FileProvider.getUriForFile(this@GroupChatActivity, "com.norrarix.ddbe.fileprovider", file)
            setDataAndType(uri, "video/mp4")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.run {
            startActivity(this)
        }

    }

    override fun onLongClick(index: Int): Boolean {
        // A failed message consumes the long press to offer resend. A voice message shows its
        // dialog but still returns false.
        if (msgList[index].status == MessageConstant.STATUS_FAILED) {
            showSendFailDialog(msgList[index])
            return true
        } else {
            if (msgList[index].msgType == Constant.MESSAGE_TYPE_VOICE) {
                showDialog(DialogConstant.NON_TITLE_DIALOG_TWO_BUTTON_TYPE) {
                    setContent(getString(R.string.msg_voice_onLongClick_tips))
                    setNegativeText(getString(R.string.cancel))
                    setPositiveText(getString(R.string.agree))
                    setOnNegativeListener {
                        //点击取消
                    }
                    setOnPositiveListener {
                        // Example tag: for msgId "abcdef", lastIndex 5 plus substring(0, 5) gives
                        // "5abcde".
                        msgList[index].also { message ->
                            adapter.getPlayHelper().playVoice(
                                age = adapter.ageList[message.msgId],
                                path = message.voiceFilePath,
                                tag = message.msgId?.lastIndex.toString() + message.msgId?.substring(
                                    0,
                                    if (message.msgId?.length!! < 3) 3 else message.msgId?.length!! - 1
                                ),
                                index = index
                            )
                        }
                    }
                }
            }
        }
        return false
    }
    private fun dealMsgList() {
        val userInfo = GroupDaoOpe.instance.queryGroupInfoByGroupId(this, targetId)
        val mems = GsonUtil.fromJson2(userInfo?.users, object : TypeToken<List<GroupMemberBean>>() {}.type) as List<GroupMemberBean>?
        if (!mems.isNullOrEmpty()) {
            msgList.forEach {
                // Sender name and avatar are replaced from the stored group member list when the
                // member is found; otherwise the old values stay. Every message is written back to
                // the database either way.
                val find = mems.find {
                        mem-> it.sendId == mem.id
                }
                it.sendName = find?.name ?: it.sendName
                it.sendHeader = find?.headimg ?: it.sendHeader
                MessageDaoOpe.instance.updateMessage(this, it)
            }
        }
    }
    internal var minTime: Long = 0
    private val placeHolder = Message()
    internal var msgList: ArrayList<Message> = ArrayList()
    private val audioRecordHelper: AudioRecordHelper = AudioRecordHelper()
    private var firstMsgList: MutableList<Message> = ArrayList()


    private var showTag = false

  lateinit var  adapter: TcpGroupMessageAdapter
    private var targetId: String? = "null"

    override fun onResume() {
        super.onResume()
        //群聊状态
        ImService.dealPageIsOpeningTagSet("tcp_group_chat_page", true)
        showTag = true
        //防止键盘弹起
        if (!mIsFirst) {
            if (currentFocus != null) {
                findViewById<EditText>(R.id.input).clearFocus()
            }
        } else {
            mIsFirst = false
        }

        // Marks this group as the current notification target while the page is shown.
        NotifyUtil.getInstance().currentTarget = targetId
        audioRecordHelper.initView(this, findViewById(R.id.fl_content))
        audioRecordHelper.setListener(this)
        //更新会话状态
        targetId?.let {
            // On every resume the session's unread count goes to 0, is saved, and the session list
            // and total unread count are told to refresh.
            SessionDaoOpe.instance.querySessionByUid_SessionId(this, getUserId_2(), targetId)?.run {
                notReadCount = 0//设置未读数为0
                //更新未读数
                SessionDaoOpe.instance.updateSession(this@GroupChatActivity, this)
                //通知刷新会话列表,未读数量表
                EventBusUtils.sendEvent(EventBusEvent("tcp_session_change"))
                UnReadUtil.sendUnReadCountChanged(this@GroupChatActivity)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ImService.dealPageIsOpeningTagSet("tcp_group_chat_page", false)
        /**如果语音播放的时候，突然跳转页面了，就让播放器停止播放*/
        adapter.playingVoiceOnPause()
    }

    private fun initGroupInfo() {
        targetId.takeIf { !it.isNullOrEmpty() }?.run {
            GroupDaoOpe.instance.queryGroupInfoByGroupId(this@GroupChatActivity, targetId)?.run {
                setTitleText(name+"("+currentNum+")")
                groupName=name
            }
        }
    }

    private fun setAdapter() {
        adapter = TcpGroupMessageAdapter(msgList, this).apply { setSendFailed(this@GroupChatActivity) }.apply {
            onClickListener = this@GroupChatActivity
            onLongClickListenter = this@GroupChatActivity
            setOnMsgStatusChangeListener(object : TcpGroupMessageAdapter.OnMsgStatusChangeListener {
                override fun onVoiceSending(position: Int) {

                }

                override fun onVoiceSendSuccess(msg: Message?) {

                }

                override fun onVoiceReceiver(msg: Message?) {

                }

                override fun onVoiceUnPlay(msg: Message?) {

                }

                override fun onVoiceWarnClick(msg: Message?) {

                }

            })
        }
        findViewById<RecyclerView>(R.id.recyc_msg).run {
            layoutManager = LinearLayoutManager(this@GroupChatActivity)
            setHasFixedSize(true)
            recycleViewSimpleInit()
            adapter = this@GroupChatActivity.adapter
        }
        // A weak reference, so holding the adapter there does not keep it or this page alive after
        // it is gone.
        DravotiaTcpImMessageUtil.chatMessageAdapterRef = WeakReference(adapter)
        // msgType 11 marks the placeholder item. It is kept as the last element of msgList.
        placeHolder.msgType = 11
    }

    internal fun onUpdateMsg(msg: Message, isAge: Boolean = false) {
        // The placeholder is removed and appended again after the new message, so it stays last
        // and new messages land just before it.
        if (msgList.contains(placeHolder)) {
            msgList.removeAt(msgList.indexOf(placeHolder))
        }
        msgList.add(msg)
        msgList.add(placeHolder)
        refreshAdapter()
        showNewMsg()
    }
    internal fun onUpdateMsgs(list: ArrayList<Message>, isAge: Boolean = false) {
        if (msgList.contains(placeHolder)) {
            msgList.removeAt(msgList.indexOf(placeHolder))
        }
        msgList.addAll(list)
        msgList.add(placeHolder)
        refreshAdapter()
        showNewMsg()
    }


    override fun onSendVideo(videoPaths: ArrayList<VideoChooseBean>) {
        dealVideoFiles(videoPaths)
    }

    private val pageVideoMsgs = ArrayList<Message>()

    /**处理选择的视频文件*/
    private fun dealVideoFiles(videoFiles: ArrayList<VideoChooseBean>) {
        val screenShots = ArrayList<File>()
        // An empty selection returns before pageVideoMsgs is cleared, so earlier entries stay in
        // it.
        if (videoFiles.size <= 0) return
        videoFiles.forEach {
            val screenShot = DealFileUtil.getScreenShot(this, it.absolutePath)
            // A video whose screenshot comes back null gets no message here, but it is still
            // compressed below.
            screenShot.takeIf { it != null }?.run { screenShots.add(this) }
        }
       pageVideoMsgs.clear()
        /**批量消息模式 以@拼接时间戳、截图文件名和序号*/
        val allBatchVideoMsgId: String = System.currentTimeMillis().toString()
        // batchNumber is raised before each use, so the first screenshot gets 200, the next 300,
        // and so on.
        var batchNumber = 100

        screenShots.forEach {shot->
            batchNumber += 100
            val shotDef: ImImageInfo = DealFileUtil.getImgInfo(shot)
            // Cover and video are built with empty ids and zero size and duration. The message
            // carries the local screenshot and video paths instead.
            val shotImage: MsgBean.ImgMsg = MsgBean.ImgMsg.newBuilder().setImageId("")
                .setWidth(shotDef.width)
                .setHeight(shotDef.height).build()
            val batchVideoBean: MsgBean.VideoMsg = MsgBean.VideoMsg.newBuilder().setCover(shotImage)
                .setFileSize(0).setDuration(0)
                .setFileId("").build()
            // Example extra: "<millis>@<screenshot file name>@200". All videos picked together
            // share the same millis prefix.
            val batchExtra = "$allBatchVideoMsgId@${shot.name}@$batchNumber"
            // The source video is matched by base name against the screenshot. With no match, the
            // message is stored with an empty video path.
            val originOne = videoFiles.find {video->
              File(video.absolutePath).nameWithoutExtension == shot.nameWithoutExtension
            }

            val message: Message =
                SendMsgToDBMsgUtil.getDbMsgFromVideo(
                    this.getUserId_2()!!,
                    targetId,
                    targetId,
                    batchVideoBean,
                    originOne?.absolutePath ?: "",
                    batchExtra,
                    0,
                    0, 2, shot.nameWithoutExtension +
                            ".mp4", shortVideoPath = shotDef.path, isOriginal = "1"
                )
            pageVideoMsgs.add(message)
        }
        if (pageVideoMsgs.isNotEmpty()){
            onUpdateMsgs(pageVideoMsgs)
        }
        var total = videoFiles.size
        var limit = 0
        //压缩视频
        if (videoFiles.isNotEmpty()) {

            videoFiles.forEach {video ->
                DealFileUtil.compressVideo(this,video.absolutePath,
                    { path: String ->
                        val file = File(path)
                        Logger.i(
                            "-------api-压缩-完成-----路径"
                            ,"--"+ video.absolutePath + "--"+file.absolutePath
                        )
                        // Compressed files are added to screenShots only after the messages were
                        // built from it, so they create no extra messages.
                        screenShots.add(file)
                        Logger.i(
                            "-------api-百分比-完成-----路径"
                            ,"--"+((limit + 1) / total * 100f).toString())
                        // (limit + 1) / total is integer division done before the float multiply.
                        // With limit 0 and total 1 it gives 100f; with total 3 it gives 0 / 3 = 0,
                        // then 0f.
                        if ((limit + 1) / total * 100f == 100f) {
                            Logger.i(
                                "-------api-所有-完成-----路径"
                                ,"--"+ screenShots.size)
                        }
                    },
                    { progress: Float ->
                        runOnUiThread {
                            // With several videos, percent spreads one file's progress over the
                            // whole batch. For example, limit 0, progress 50 and total 2 give (0 +
                            // 50) / 2 = 25. A single video reports its own progress unchanged.
                            val percent = if (total > 1) (limit.toFloat() * 100f + progress) / total.toFloat() else progress
                            Logger.i("-------api-压缩-进度-----", "--$percent")
                        }
                    },
                    {
                        Logger.i(
                            "-------api-压缩----失败",
                            "--")
                    }
                    )
            }

        }

    }

}
