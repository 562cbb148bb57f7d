/*
 * Decides what happens when a file message is tapped in the group chat. If a cached copy exists,
 * it opens that copy by file type. Otherwise it starts a download, and that download's success,
 * failure and progress callbacks update the message and refresh its row through the activity
 * handler before opening the file.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.File

/**
 * Bound to one message and the chat activity, and changes msg in place so the list and database
 * see the new path and progress.
 */
class OnClickItemDownloadCallback(
    private val msg: Message,
    private val activity: GroupChatActivity
) : (Boolean, File?) -> Unit {
    /**
     * An existing file opens straight from its cached copy, whose path becomes msg.localUrl, by
     * type. Otherwise it is downloaded into file_cache_folder and opened once the download
     * succeeds.
     */
    override fun invoke(isExist: Boolean, file: File?) {
        if (isExist) {
            // A null file keeps the localUrl the message already had.
            file?.let { msg.localUrl = it.absolutePath }
            Logger.i("----验证文件预览---", "----文件已经存在--")
            Logger.i("----验证文件预览---", "----msg.localUrl--${msg.localUrl}")
            Logger.i("----验证文件预览---", "----msg.fileName--${msg.fileName}")
            // The type comes from fileName, not the path, so any type other than video, voice or
            // file goes to showFailFileDetail here, pictures included.
            when (DealFileUtil.getFileUseType(msg.fileName)) {
                "video_type" -> DealFileUtil.playVideoWithPermission(
                    activity,
                    msg.localUrl,
                    msg.longitude
                )
                "voice_type" -> DealFileUtil.playVoiceWithPermission(
                    activity,
                    msg.localUrl
                )
                "file_type" -> DealFileUtil.playFile(
                    activity,
                    msg.localUrl,
                    msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                    msg.fileName
                )
                else -> DealFileUtil.showFailFileDetail(
                    msg.localUrl,
                    msg.fileName
                )
            }
        } else {
            Logger.i("----验证文件预览---", "----不存在开始下载--")
            activity.showLog("cosDownload 点击下载收到文件14")
            // If the upload utility instance is null, the safe call skips the download and nothing
            // else happens. The saved name is msgId plus the name's extension, so msgId 42 with
            // report.pdf gives 42.pdf, the same name that is passed to playFile.
            UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                activity,
                msg.fileId,
                "file_cache_folder",
                "${msg.msgId}.${DealFileUtil.getFileExtension(msg.fileName)}",
                {
                    // Progress is forced to 100.0 and the row refreshed before the database write,
                    // so the UI updates even if that write throws.
                    msg.localUrl = it.localUrl
                    Logger.i("----验证文件预览---", "----文件下载成功--开始预览--")
                    msg.longitude = 100.0
                    // what = 1 plus an "index" bundle asks the activity's handler to refresh that
                    // row of msgList.
                    val messg = android.os.Message.obtain()
                    messg.what = 1
                    val bundle = Bundle()
                    bundle.putInt("index", activity.msgList.indexOf(msg))
                    messg.data = bundle
                    activity.mHandler.sendMessage(messg)

                    // A failed save is only printed, so opening the file still goes ahead.
                    try {
                        MessageDaoOpe.getInstance().updateMessage(activity, msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Unlike the cached branch, a picture opens nothing after download.
                    when (DealFileUtil.getFileUseType(msg.fileName)) {
                        "video_type" -> DealFileUtil.playVideoWithPermission(
                            activity,
                            msg.localUrl,
                            msg.longitude
                        )
                        "voice_type" -> DealFileUtil.playVoiceWithPermission(
                            activity,
                            msg.localUrl
                        )
                        "file_type" -> DealFileUtil.playFile(
                            activity,
                            msg.localUrl,
                            msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                            msg.fileName
                        )
                        "picture_type" -> {

                        }
                        else -> DealFileUtil.showFailFileDetail(
                            msg.localUrl,
                            msg.fileName
                        )
                    }
                },
                {
                    // On failure only a toast is shown, and msg and its row stay unchanged.
                    ToastUtil.show(activity, "文件下载失败")
                },
                { progress, total ->
                    val j: Double = progress.toDouble() / total * 100
                    // A refresh is sent only when the truncated percentage is a multiple of 10:
                    // 300 of 1000 gives 30.0 and refreshes, while 250 of 1000 gives 25.0 and is
                    // skipped. Every callback inside 30.0 to 30.99 also passes.
                    if (j.toInt() % 10 == 0) {
                        msg.longitude = j
                        val messg = android.os.Message.obtain()
                        messg.what = 1
                        val bundle = Bundle()
                        bundle.putInt("index", activity.msgList.indexOf(msg))
                        messg.data = bundle
                        Logger.i("----验证视频---", "----下载进度刷新--")
                        activity.mHandler.sendMessage(messg)
                    }
                }
            )
        }
    }
}
