package com.norrarix.message.view.tcpimpages

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.SpannableStringBuilder
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.norrarix.ddbeslibrary.utils.UriPathUtil2
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.atfution.MethodContext
import com.norrarix.ddbeslibrary.widget.atfution.User
import com.norrarix.message.R
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.utils.GroupLocationImMsgUtils
import com.luck.picture.lib.PictureSelector
import com.norveren.fileselectlibrary.FileSelector
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Group chat screen. Every message it sends uses targetId both as receiver and as session id, with
 * sessionType 2.
 */
@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(), TcpGroupMessageAdapter.SendFailed,
    TcpGroupMessageAdapter.OnClickListener, TcpGroupMessageAdapter.OnLongClickListenter,
    RecordListener {

    /**
     * Request codes used when starting other screens for a result.
     */
    companion object {
        /**
         * 群聊返回
         */
        private const val GROUP_CHAT_BACK = 8

        /**
         * 选择联系人
         */
        private const val SELECT_CHAT_USERS = 82
    }

    lateinit var adapter: TcpGroupMessageAdapter
    /**
     * Number of ordinary @ mentions added to the input through the contact picker.
     */
    private var atNormalNum = 0
    /**
     * Set once any picked contact has the id "0".
     */
    private var isAtAll = false
    var isOpenTop = false
    var msgList = ArrayList<Message>()
    var imVcMemberList = ArrayList<String>()
    private val methodContext = MethodContext()

    @Autowired
    @JvmField
    var targetName: String = ""
    var targetLogo: String = ""
    var targetId: String = ""
    /**
     * Local placeholders for the current file or image pick, kept until their uploads report back.
     */
    val pageImgMsgs = ArrayList<Message>()

    /***
     * 获取结果页面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataResult: Intent?) {
        // Results are handled only when they are OK and carry data. Anything else goes to the base
        // class.
        if (resultCode == Activity.RESULT_OK && dataResult != null) {
            when (requestCode) {
                2 -> {
                    // A location pick is sent as a group message. getUserId()!! throws if no user
                    // id is available.
                    GroupLocationImMsgUtils.dealLocationResult(
                        targetName, targetLogo, dataResult, getUserId()!!,
                        targetId, this@GroupChatActivity, isOpenTop
                    )
                }
                // The chat closes whenever that screen returns OK, whatever the "isExit" extra
                // holds.
                GROUP_CHAT_BACK -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val isExit = dataResult.getStringExtra("isExit")
                        StringUtils.isEmpty(isExit)
                        finish()
                    }
                }
                SELECT_CHAT_USERS -> {
                    if (dataResult.getSerializableExtra("userId") != null) {
                        val userINfo =
                            dataResult.getSerializableExtra("userId") as UserInfo
                        Logger.i(
                            "----验证@号---",
                            "---GsonUtil.toJson(userINfo)----${GsonUtil.toJson(userINfo)}"
                        )
                        val user = User(userINfo.userId, userINfo.userName)
                        //去掉@字符
                        var editString = findViewById<EditText>(R.id.input).text.toString()
                        if (editString.length == 1) {
                            findViewById<EditText>(R.id.input).setText("")
                        } else {
                            findViewById<EditText>(R.id.input).setText(editString.removeSuffix("@"))
                            findViewById<EditText>(R.id.input).setSelection(findViewById<EditText>(R.id.input).text.length)
                        }
                        //保存@信息
                        if (userINfo.userId == "0") {
                            isAtAll = true
                        } else {
                            atNormalNum += 1
                        }
                        (findViewById<EditText>(R.id.input).text as SpannableStringBuilder)
                            .append(methodContext.newSpannable(user)).append(" ")
                    }

                }
                83 -> {
                    dataResult.getStringArrayListExtra("selectUserIds")?.let {
                        // An empty selection does nothing. Otherwise the ids are added to the call
                        // member list before the call is started.
                        if (it.isNotEmpty()) {
                            imVcMemberList.addAll(it)
                            showGroupCallTip()
                            closeBottomAndKeyboard()
                            createGroupCall(it)
                        }
                    }
                }
                901 -> {
                    val fileList = FileSelector.obtainSelectorList(dataResult)
                    // Cleared for every new pick, so later upload callbacks can only match
                    // placeholders from this batch.
                    pageImgMsgs.clear()
                    var subTime = System.currentTimeMillis().toString()
                    var i = 1
                    fileList.forEach { file ->
                        Logger.i("---验证---", "---file--路径${file.absolutePath}")
                        // Placeholder ids are "<millis>@<name>@<n>" with n starting at 2, because
                        // i starts at 1 and is pre-incremented. Files in one pick share the same
                        // millis, and the counter keeps their ids apart.
                        val uuid = subTime + "@${file.name}@" + (++i)
                        val fileMsg = MsgBean.FileMsg.newBuilder()
                            .setName(file.name)
                            .setFileSize(file.length())
                            .setFileId("")
                            .build()
                        // The placeholder has an empty fileId, since nothing has been uploaded
                        // yet. It is shown at once through onUpdateMsgs and later replaced by the
                        // stored message.
                        val dbMsgFromFile = SendMsgToDBMsgUtil.getDbMsgFromFile(
                            getUserId()!!,
                            targetId,
                            targetId,
                            fileMsg,
                            file.absolutePath,
                            uuid,
                            sessionType = 2
                        )
                        pageImgMsgs.add(dbMsgFromFile)
                    }
                    if (pageImgMsgs.isNullOrEmpty().not()) {
                        onUpdateMsgs(pageImgMsgs)
                    }
                    if (fileList.isNotEmpty()) {
                        for (file in fileList) {
                            Logger.i("---验证文件发送---", "---文件路径====${file.absolutePath}")
                            val manage = UpLoadFileUtil.getUpFileUtilInstance()
                            manage?.upLoadSingleFile(this, file, { upResult ->
                                Logger.i("---验证文件发送---", "---文件上传成功-----")
                                //上传成功后  1 发送消息  2 插入数据库
                                Observable.create<Message> {
                                    val uuid = SendMsgHelper.getUUID()
                                    val fileMsg =
                                        MsgBean.FileMsg.newBuilder().setName(upResult.fileName)
                                            .setFileSize(upResult.fileSize)
                                            .setFileId(upResult.fileId).build()
                                    //发送消息
                                    val sendMsg: ByteArray =
                                        SendMsgHelper.getGroupMsgRequestMsg(
                                            targetId,
                                            targetName,
                                            targetLogo,
                                            fileMsg,
                                            uuid
                                        )
                                    val dbMsgFromFile = SendMsgToDBMsgUtil.getDbMsgFromFile(
                                        getUserId()!!,
                                        targetId,
                                        targetId,
                                        fileMsg,
                                        upResult.localUrl,
                                        uuid,
                                        sessionType = 2
                                    )
                                    // Runs on the io scheduler. The send, the message insert and
                                    // the session insert all happen off the main thread, and only
                                    // the adapter update is observed on the main thread.
                                    val sendMsgImResult = ImService.sendMsg(sendMsg)
                                    // A failed socket send does not stop the flow. The message is
                                    // still stored with isSuccess = 0 and the session is still
                                    // updated, so the row can show as failed.
                                    if (!sendMsgImResult) {
                                        dbMsgFromFile.isSuccess = 0
                                    }
                                    dbMsgFromFile.longitude = 100.toDouble()
                                    //插入数据库
                                    MessageDaoOpe.getInstance().insertMessage(
                                        this@GroupChatActivity, dbMsgFromFile
                                    )
                                    val sessionDB = SessionToDBUtil.getSessionDB(
                                        getUserId(),
                                        targetName, targetLogo,
                                        0,
                                        dbMsgFromFile,
                                        2, isTop = isOpenTop
                                    )
                                    SessionDaoOpe.getInstance().insertSession(
                                        this@GroupChatActivity, sessionDB
                                    )
                                    Logger.i("---验证文件发送---", "---文件发送结果---isSucceed--${sendMsgImResult}")
                                    it.onNext(dbMsgFromFile)
                                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // Each placeholder shown before upload is replaced by
                                        // matching localUrl. This needs the upload result's
                                        // localUrl to equal the file's absolutePath. The sent
                                        // message uses a new UUID from SendMsgHelper, so matching
                                        // by uuid would never find the placeholder.
                                        val findMsg = pageImgMsgs.find { msg ->
                                            msg.localUrl == it.localUrl
                                        }
                                        if (findMsg != null) {
                                            val msgIndex = msgList.indexOf(findMsg)
                                            if (it != null) {
                                                msgList.set(msgIndex, it)
                                                adapter.notifyItemChanged(msgIndex)
                                            }
                                        }
                                    }, {
                                        ToastUtil.show(this, it.message.toString())
                                    })
                            }, { failFile ->
                                Logger.i("---验证文件发送---", "---文件上传失败-----")
                                Observable.create<Message> {
                                    // Marks the placeholder of the failed file as failed, both in
                                    // the database and in the row shown. A file with no
                                    // placeholder emits nothing, so nothing is redrawn.
                                    val findMsg = pageImgMsgs.find { msg ->
                                        msg.localUrl == failFile.absolutePath
                                    }
                                    if (findMsg != null) {
                                        findMsg.longitude = 100.toDouble()
                                        findMsg.isSuccess = 0

                                        MessageDaoOpe.getInstance()
                                            .updateMessage(this@GroupChatActivity, findMsg)

                                        it.onNext(findMsg)
                                    }
                                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        val msgIndex = msgList.indexOf(it)
                                        if (it != null) {
                                            adapter.notifyItemChanged(msgIndex)
                                        }

                                    }, {

                                    })

                            }, {
                            })
                        }
                    }

                }
                //选择完照片结果
                3 -> {
                    val list = PictureSelector.obtainMultipleResult(dataResult)
                    val selectList = ArrayList<File>()
                    val videoList = ArrayList<VideoChooseBean>()
                    val failList = ArrayList<File>()   //太长的视频

                    var path: String
                    var fileName: String
                    if (list.isNotEmpty()) {
                        for (media in list) {
                            // The compressed copy is preferred when the picker made one.
                            path = if (media.isCompressed) {
                                Logger.i("----验证选择图片---", "----压缩了----")
                                media.compressPath
                            } else {
                                Logger.i("----验证选择图片---", "----没有压缩----")
                                media.path
                            }

                            Logger.i("----验证选择图片---", "----选择出的路径--path--$path")
                            Logger.i("----验证选择图片---", "----media.fileName--${media.fileName}")
                            // A content URI is turned into a real file path. If it cannot be
                            // resolved, the path becomes "" and the file built from it will not
                            // exist.
                            val localPath = if (path.startsWith("content")) {
                                UriPathUtil2.getFilePathFromContentUri(
                                    this@GroupChatActivity, Uri.parse(path)
                                ) ?: ""
                            } else {
                                path
                            }
                            // The file name is needed to pick the file type. When the picker gives
                            // none, it is taken from the resolved path, or from the raw path when
                            // that is not a content URI.
                            fileName = if (media.fileName == null) {
                                if (path.startsWith("content")) {
                                    UriPathUtil2.getFilePathFromContentUri(
                                        this@GroupChatActivity, Uri.parse(path)
                                    )?.run {
                                        val tempFile = File(this)
                                        tempFile.name
                                    } ?: ""
                                } else {
                                    val tempFile = File(path)
                                    tempFile.name
                                }
                            } else {
                                media.fileName
                            }
                            // Only the video and picture types are handled. Any other selected
                            // type is dropped without a message.
                            val fileUseType = DealFileUtil.getFileUseType(fileName)
                            if (fileUseType == "video_type") {
                                // The limit is in milliseconds: 121000 ms is 2 min 1 s. A clip of
                                // 120500 ms is accepted, while one of 121000 ms or longer goes to
                                // failList and triggers the 2-minute toast.
                                if (media.duration >= 121000) {
                                    failList.add(
                                        File(
                                            path
                                        )
                                    )
                                } else {
                                    val choose = VideoChooseBean(media.fileName ?: "")
                                    choose.duration = media.duration
                                    choose.uriPath = path
                                    choose.absolutePath = if (path.startsWith("content")) {
                                        UriPathUtil2.getFilePathFromContentUri(
                                            this@GroupChatActivity,
                                            Uri.parse(path)
                                        ) ?: ""
                                    } else {
                                        path
                                    }
                                    videoList.add(choose)
                                }

                            } else if (fileUseType == "picture_type") {
                                // Uncompressed picks use the resolved file path, because a content
                                // URI cannot be opened with File. Compressed picks already point
                                // at a file path.
                                if (!media.isCompressed) {
                                    selectList.add(File(localPath))
                                } else {
                                    selectList.add(File(path))
                                }
                            }
                        }
                    }
                    // 图片选择结果回调
                    if (failList.isNotEmpty()) {
                        ToastUtil.show(this@GroupChatActivity, "视频时长最大为2分钟")
                    }
                    if (videoList.isNotEmpty()) {
                        dealVideoFiles(videoList)
                    }
                    if (selectList.isNotEmpty()) {
                        Logger.i("----验证选择图片---", "----开始展示图片--")
                        // Holds only this pick's placeholders. Upload callbacks look their rows up
                        // here.
                        pageImgMsgs.clear()
                        var subTime = System.currentTimeMillis().toString()
                        // Incremented before use, so image ids end in @20, @30, @40 and so on. For
                        // example, two images give "<millis>@a.jpg@20" and "<millis>@b.jpg@30".
                        var index = 10
                        //组装部分消息
                        selectList.forEach {
                            index += 10
                            val localPath = it.absolutePath
                            val options = BitmapFactory.Options()
                            // Only the header is read, so no bitmap memory is allocated. If
                            // decoding fails, Android sets outWidth and outHeight to -1, and those
                            // values go into the placeholder.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(localPath, options)
                            val bitmapWidth = options.outWidth
                            val bitmapHeight = options.outHeight
                            val uuid = subTime + "@${it.name}@$index"
                            val imageMsg = MsgBean.ImgMsg.newBuilder()
                                .setImageId("")
                                .setWidth(bitmapWidth)
                                .setHeight(bitmapHeight)
                                .build()
                            // The placeholder image has an empty imageId and is stored under the
                            // local path, so the upload result can be matched to it later.
                            val dbMsgFromImage = SendMsgToDBMsgUtil.getDbMsgFromImage(
                                getUserId()!!,
                                targetId,
                                targetId,
                                imageMsg,
                                localPath, uuid,
                                sessionType = 2
                            )
                            pageImgMsgs.add(dbMsgFromImage)
                        }

                        if (pageImgMsgs.isNullOrEmpty().not()) {
                            onUpdateMsgs(pageImgMsgs)
                        }

                        val size = selectList.size
                        var errorSize = 0
                        Logger.i("----验证上传---", "----上传的总数---size--$size")
                        // Each image is uploaded on its own, and success and failure callbacks may
                        // arrive in any order.
                        selectList.forEach { sendFile ->
                            val manage = UpLoadFileUtil.getUpFileUtilInstance()
                            manage?.upLoadSingleFile(
                                this@GroupChatActivity,
                                sendFile,
                                { resultBean ->
                                    //上传成功后  1 发送消息  2 插入数据库
                                    Observable.create<Message> {
                                        val uuid = SendMsgHelper.getUUID()
                                        //发送消息
                                        val fileMsg = MsgBean.ImgMsg.newBuilder()
                                            .setImageId(resultBean.fileId)
                                            .setWidth(resultBean.imgWidth.toInt()).setHeight(
                                                resultBean.imgHeight.toInt()
                                            ).build()

                                        val sendMsg: ByteArray =
                                            SendMsgHelper.getGroupMsgRequestMsg(
                                                targetId, targetName, targetLogo, fileMsg, uuid
                                            )
                                        val dbMsgFromFile = SendMsgToDBMsgUtil.getDbMsgFromImage(
                                            getUserId()!!,
                                            targetId,
                                            targetId,
                                            fileMsg,
                                            resultBean.localUrl,
                                            uuid,
                                            sessionType = 2
                                        )
                                        val sendMsgImResult = ImService.sendMsg(sendMsg)
                                        if (!sendMsgImResult) {
                                            dbMsgFromFile.isSuccess = 0
                                        }
                                        dbMsgFromFile.longitude = 100.toDouble()
                                        //插入数据库
                                        MessageDaoOpe.getInstance()
                                            .insertMessage(
                                                this@GroupChatActivity,
                                                dbMsgFromFile
                                            )
                                        val sessionDB = SessionToDBUtil.getSessionDB(
                                            getUserId(),
                                            targetName, targetLogo,
                                            0,
                                            dbMsgFromFile,
                                            2, isTop = isOpenTop
                                        )
                                        SessionDaoOpe.getInstance().insertSession(
                                            this@GroupChatActivity,
                                            sessionDB
                                        )
                                        Logger.i(
                                            "---验证文件发送---",
                                            "---文件发送结果---isSucceed--$sendMsgImResult"
                                        )
                                        it.onNext(dbMsgFromFile)
                                    }.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                            // Same swap as for files: the placeholder whose
                                            // localUrl equals the uploaded local path is replaced
                                            // in msgList and only that row is redrawn.
                                            val findMsg = pageImgMsgs.find { msg ->
                                                msg.localUrl == it.localUrl
                                            }
                                            if (findMsg != null) {
                                                val msgIndex = msgList.indexOf(findMsg)
                                                if (it != null) {
                                                    msgList.set(msgIndex, it)
                                                    adapter.notifyItemChanged(msgIndex)
                                                }
                                            }
                                        }, { err ->
                                            ToastUtil.show(
                                                this@GroupChatActivity,
                                                err.message.toString()
                                            )
                                        })
                                },
                                { failFile ->
                                    Logger.i("---验证文件发送---", "---失败======${failFile.absolutePath}")
                                    // Counted from the failure callbacks of this pick only. It is
                                    // compared with size to detect that the whole batch failed.
                                    errorSize += 1
                                    var items = pageImgMsgs.find { msg ->
                                        msg.localUrl == failFile.absolutePath
                                    }
                                    if (items != null) {
                                        items.longitude = 100.toDouble()
                                        items.isSuccess = 0
                                        MessageDaoOpe.getInstance()
                                            .updateMessage(this@GroupChatActivity, items)
                                    }
                                    // Every failure is written to the database above, but the list
                                    // is refreshed only once every file in the pick has failed.
                                    // For example, with 3 images and 3 failures, only the row of
                                    // the last failed file is notified.
                                    if (errorSize == size) {
                                        Observable.create<Message> {
                                            var findMsg = pageImgMsgs.find { msg ->
                                                msg.localUrl == failFile.absolutePath
                                            }
                                            if (findMsg != null) {
                                                findMsg.longitude = 100.toDouble()
                                                findMsg.isSuccess = 0

                                                MessageDaoOpe.getInstance()
                                                    .updateMessage(this@GroupChatActivity, findMsg)
                                            }
                                            it.onNext(findMsg!!)
                                        }.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({
                                                val msgIndex = msgList.indexOf(it)
                                                if (it != null) {
                                                    adapter.notifyItemChanged(msgIndex)
                                                }
                                            }, {

                                            })
                                    }

                                },
                                {
                                }
                            )
                        }
                    }
                }
                // Opens the file chooser, whose result comes back here under request code 901.
                20002 -> {
                    DealFileUtil.chooseFiles(
                        this@GroupChatActivity, 20002,
                        901
                    )
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, dataResult)
        }
    }
}
