/*
 * Shows a read-only list of chat messages that come either from a merged-message record or from
 * cached forwarded messages. `open` stores the record in `ObjectStore` under "viewImChatRecord".
 * `initLogic` removes it, or falls back to the "im_forward" cache, and hands it to
 * `ImChatRecordViewModel`, whose `messageListResult` is pushed into the adapter. Clicking an item
 * branches on `msgType`. Received videos and files are checked on disk, downloaded if missing,
 * then played or opened; download progress is written into `msg.longitude` and item refreshes are
 * posted to `mHandler`. Meeting, link and nested-record messages open other screens.
 */
package com.norrarix.message.view.tcpimpages.multi_select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ext.recordAlias
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.util.TransMsgTempCache
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityChatRecordBinding
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.utils.MsgActionHolder
import org.json.JSONObject
import timber.log.Timber
import java.io.File

class ImChatRecordActivity : MyUseBindingActivity<ActivityChatRecordBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_chat_record

    /**
     * The adapter gets this same list instance, so the `indexOf(msg)` lookups in the download
     * callbacks find rows by searching this list.
     */
    val msgList: ArrayList<Message> = arrayListOf()
    private var adapter: TcpGroupMessageAdapter? = null
    private val chatModel: ImChatRecordViewModel by viewModels()
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. what=1
     * refreshes the single row whose position is in the "index" extra. what=2 appends the
     * `Message` carried in `obj` through `onUpdateMsg`.
     */
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val bundle = msg.data
                    // The index was taken with `msgList.indexOf` when the message was sent, so it
                    // is -1 if that message was not in the list at that moment.
                    val index = bundle.getInt("index")
                    adapter?.notifyItemChanged(index)
                }
                2 -> {
                    val message = msg.obj as Message
                    onUpdateMsg(message, true)
                }
            }
        }
    }

    /**
     * An empty `Message` that `onUpdateMsg` keeps as the last element of `msgList`.
     */
    private val placeHolder = Message()

    companion object {
        // The message must be cached before `startActivity`, because the new instance reads it
        // back in `initLogic`.
        fun open(context: Context, msg: Message) {
            cacheMsg(msg)
            context.startActivity(Intent(context, ImChatRecordActivity::class.java))
        }

        // Nothing is cached here, so `initLogic` uses the "im_forward" `TransMsgTempCache`
        // instead, and finishes at once if that is absent too.
        fun openLocalMsg(context: Context) {
            context.startActivity(Intent(context, ImChatRecordActivity::class.java))
        }

        // This key must match the one removed in `initLogic`.
        private fun cacheMsg(msg: Message) {
            ObjectStore.add("viewImChatRecord", msg)
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityChatRecordBinding {
        return ActivityChatRecordBinding.inflate(layoutInflater)
    }

    /**
     * Runs synchronously on the caller's thread. It takes out the placeholder, appends the
     * message, then re-adds the placeholder so it stays last. For example, [a, P] plus b gives [a,
     * b, P]. Afterwards the whole list is redrawn.
     */
    private fun onUpdateMsg(msg: Message, receive: Boolean) {
        val runnable = Runnable {
            if (msgList.contains(placeHolder)) {
                msgList.removeAt(msgList.indexOf(placeHolder))
            }
            msgList.add(msg)
            msgList.add(placeHolder)
            adapter?.notifyDataSetChanged()
        }
        runnable.run()
    }

    override fun initImmersion() {
        // Pan mode moves the window up when the keyboard opens, instead of resizing the list.
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) {
            onBackPressed()
        }
    }

    override fun openArouterReceive(): Boolean = true

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // The adapter is given `msgList` itself, not a copy.
        adapter = TcpGroupMessageAdapter(this, msgList, true)
        binding.rvContentList.adapter = adapter
        adapter?.setRecordModel(true)
        adapter?.let {
            it.setRecordModel(true)
            // Only item clicks do anything; clicks on time rows are accepted and ignored.
            it.setOnClickListener(object : TcpGroupMessageAdapter.OnClickListener {
                override fun onClickItem(msg: Message, position: Int) {
                    itemClick(msg, position)
                }

                override fun onClickTimeItem(msg: Message, position: Int) {
                }
            })
        }
        // Pull-to-refresh is turned off for this screen.
        binding.refreshImmsg.setEnableRefresh(false)
    }

    private fun itemClick(msg: Message, position: Int) {
        // Type 5 with `msgFrom` 2 is handled as a video. It looks up `fileName` in
        // "video_compressed_folder" and either plays the file or downloads it first. Here
        // `msg.longitude` holds the download progress percentage and is passed to the player.
        if (msg.msgType == 5 && msg.msgFrom == 2) {
            //先判断文件是否下载
            DealFileUtil.checkFileIsExist(
                this,
                "video_compressed_folder",
                msg.fileName
            ) { isExist: Boolean, file: File? ->
                if (isExist) {
                    //文件存在
                    //播放视频
                    file?.let {
                        DealFileUtil.playVideoWithPermission(
                            this,
                            it.absolutePath,
                            msg.longitude
                        )
                    }
                } else {
                    //文件不存在，开始下载,更新进度
                    showLog("cosDownload 点击下载文件10")
                    // The download starts only if `getUpFileUtilInstance` returns an instance;
                    // with `?.` a null result silently does nothing. It saves under the same
                    // folder and name that the existence check used, so the next click finds the
                    // file.
                    UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                        this,
                        msg.fileId,
                        "video_compressed_folder",
                        msg.fileName,
                        onSuccess = {
                            //下载完成
                            msg.localUrl = it.localUrl
                            msg.longitude = 100.00
                            //更新进度
                            val msgStatus = android.os.Message.obtain()
                            msgStatus.what = 1
                            val bundle = Bundle()
                            bundle.putInt("index", msgList.indexOf(msg))
                            msgStatus.data = bundle
                            mHandler.sendMessage(msgStatus)
                            try {
                                // Saves `localUrl` and progress 100 to the database. A failure is
                                // only printed, and playback below still starts.
                                MessageDaoOpe.getInstance().updateMessage(this, msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            //开始播放
                            DealFileUtil.playVideoWithPermission(
                                this,
                                it.localUrl,
                                msg.longitude
                            )
                        },
                        onFailure = {
                            ToastUtil.show(this, "文件下载失败")
                        },
                        onProgress = { currentSize: Long, totalSize: Long ->
                            val progress = currentSize.toDouble() / totalSize * 100
                            val result = progress.toInt()
                            if (result % 10 == 0) {
                                // Progress is pushed only when the whole percent is a multiple of
                                // 10. For example, 250 of 1000 bytes gives 25 and is skipped,
                                // while 300 of 1000 gives 30 and is posted. The same step can post
                                // several times across chunks. With `totalSize` 0 and
                                // `currentSize` 0 the result is NaN, which converts to 0 and
                                // posts. With `currentSize` above 0 the result is Infinity, which
                                // converts to Int.MAX_VALUE and is skipped.
                                msg.longitude = progress
                                // The refresh goes through `mHandler`, so the adapter is touched
                                // on the handler's thread whatever thread reports progress.
                                val message = android.os.Message.obtain()
                                message.what = 1
                                val bundle = Bundle()
                                bundle.putInt("index", msgList.indexOf(msg))
                                message.data = bundle
                                Logger.i("----验证视频---", "----下载进度刷新--")
                                mHandler.sendMessage(message)
                            }
                        }
                    )
                }
            }

        } else if (msg.msgType == 6
            && msg.msgFrom == 2
        ) {
            //文件处理逻辑
            //先判断本地文件是否存在
            DealFileUtil.checkFileIsExist(
                this,
                "file_cache_folder",
                msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                fun(isExist, file0) {
                    // Type 6 with `msgFrom` 2 is a file. Its cache name is `msgId` plus "." plus
                    // the extension of `fileName`, and the check, the download and `playFile` all
                    // use that same name.
                    if (isExist) {
                        //有本地文件，唤起应用内查看
                        file0?.let { msg.localUrl = it.absolutePath }
                        Logger.i("----验证文件预览---", "----文件已经存在--")
                        Logger.i("----验证文件预览---", "----msg.localUrl--" + msg.localUrl)
                        Logger.i("----验证文件预览---", "----msg.fileName--" + msg.fileName)
                        // Dispatches on the type string derived from `fileName`. Pictures have no
                        // case here, so for an existing picture file this `when` falls to
                        // `showFailFileDetail`.
                        when (DealFileUtil.getFileUseType(msg.fileName)) {
                            "voice_type" -> {
                                DealFileUtil.playVoiceWithPermission(this, msg.localUrl)
                            }
                            "video_type" -> {
                                // 播放视频
                                DealFileUtil.playVideoWithPermission(
                                    this, msg.localUrl,
                                    msg.longitude
                                )
                            }
                            "file_type" -> {
                                // Receives the local path, the `msgId`-based cache name and the
                                // original display name.
                                DealFileUtil.playFile(
                                    this, msg.localUrl, msg.msgId + "." +
                                            DealFileUtil.getFileExtension(msg.fileName), msg.fileName
                                )
                            }
                            else -> {
                                //文件类型错误分支 文件不支持本地查看
                                DealFileUtil.showFailFileDetail(msg.localUrl, msg.fileName)
                            }
                        }
                    } else {
                        //没有本地文件，开始下载
                        Logger.i("----验证文件预览---", "----不存在开始下载--")
                        // Same download flow as the video branch, but into "file_cache_folder"
                        // under the `msgId`-based name.
                        showLog("cosDownload 点击下载收到文件14")
                        UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                            this,
                            msg.fileId,
                            "file_cache_folder",
                            msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                            onSuccess = {
                                msg.localUrl = it.localUrl
                                Logger.i("----验证文件预览---", "----文件下载成功--开始预览--")
                                //刷新item进度，显示预览
                                //下载完成
                                msg.longitude = 100.00
                                //更新进度
                                val msgStatus = android.os.Message.obtain()
                                msgStatus.what = 1
                                val bundleStatus = Bundle()
                                bundleStatus.putInt("index", msgList.indexOf(msg))
                                msgStatus.data = bundleStatus
                                mHandler.sendMessage(msgStatus)
                                try {
                                    // The stored row gets the new `localUrl` and progress 100. A
                                    // database error is printed, and the viewer is opened anyway.
                                    MessageDaoOpe.getInstance().updateMessage(this, msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                when (DealFileUtil.getFileUseType(msg.fileName)) {
                                    "voice_type" -> {
                                        DealFileUtil.playVoiceWithPermission(this, msg.localUrl)
                                    }
                                    "picture_type" -> {
                                        //图片类型不做处理
                                    }
                                    "video_type" -> {
                                        DealFileUtil.playVideoWithPermission(
                                            this, msg.localUrl,
                                            msg.longitude
                                        )
                                    }
                                    "file_type" -> {
                                        DealFileUtil.playFile(
                                            this, msg.localUrl, msg.msgId + "." +
                                                    DealFileUtil.getFileExtension(msg.fileName),
                                            msg.fileName
                                        )
                                    }
                                    else -> {
                                        //文件类型错误分支 文件不支持本地查看
                                        DealFileUtil.showFailFileDetail(
                                            msg.localUrl,
                                            msg.fileName
                                        )
                                    }
                                }
                            },
                            onFailure = {
                                ToastUtil.show(this, "文件下载失败")
                            },
                            onProgress = { currentSize: Long, totalSize: Long ->
                                val progress = currentSize.toDouble() / totalSize * 100
                                val result = progress.toInt()
                                if (result % 10 == 0) {
                                    // Same tens-of-percent throttle as the video download above.
                                    msg.longitude = progress
                                    val message = android.os.Message.obtain()
                                    message.what = 1
                                    val bundle = Bundle()
                                    bundle.putInt("index", msgList.indexOf(msg))
                                    message.data = bundle
                                    Logger.i("----验证视频---", "----下载进度刷新--")
                                    mHandler.sendMessage(message)
                                }
                            }
                        )
                    }
                }
            )

        } else if (msg.msgType == 25) {
            // Opens the meeting screen by route without passing anything from the message.
            ARouter.getInstance().build("/rtc_meeting/RtcMeetingActivity").navigation()
        } else if (msg.msgType == 999) {
            try {
                // Expects `extendOne` to be JSON whose "detail" field is itself a JSON string
                // holding a "link". A null or malformed `extendOne` throws and ends in the catch
                // below. A missing "detail" becomes "" through `optString`, and parsing "" also
                // throws.
                val extendJson = JSONObject(msg.extendOne)
                val functionType = extendJson.optInt("functionType")
                Timber.i("functionType = $functionType")
                // A missing or non-numeric "functionType" reads as 0, so nothing is done.
                if (functionType > 0) {
                    val detail = extendJson.optString("detail") ?: ""
                    val detailJson = JSONObject(detail)
                    val link = detailJson.optString("link") ?: ""
                    // Only the "link" value is forwarded to `onAction1000`.
                    MsgActionHolder().onAction1000(link)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (msg.msgType == 26) {
            //合并消息类型
            open(this, msg)
        }
    }

    override fun initLogic() {

        // Each result the view model publishes is loaded into the adapter in full.
        chatModel.messageListResult.observe(this) {
            adapter?.reLoadData(it)
        }

        // `remove` means a cached record is used by one screen only. A value that is not a
        // `Message` becomes null through `as?` and takes the forward-cache path.
        val cacheMsg = ObjectStore.remove("viewImChatRecord") as? Message
        if (cacheMsg == null) {
            // The forward cache is read with `get`, not removed, so it stays in `ObjectStore`
            // after this screen loads it.
            val cache: TransMsgTempCache? =
                ObjectStore.get("im_forward") as? TransMsgTempCache
            if (cache == null) {
                // With neither cache present there is nothing to show, so the screen closes.
                finish()
            } else {
                chatModel.loadCacheMessage(this, cache.messages)
            }
        } else {
            // The title comes from `recordAlias` of the record message, and the record itself is
            // loaded by the view model.
            setPageTitle(cacheMsg.recordAlias())
            chatModel.loadRecord(this, cacheMsg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued what=1 and what=2 messages so no row refresh reaches the adapter after
        // destruction.
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun showToolBar(): Boolean = true

}
