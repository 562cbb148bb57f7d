/*
 * Handles opening a file message once its cache has been checked: a cached file is opened at once,
 * otherwise it is downloaded through UpLoadFileUtil and opened on success. Both paths route by
 * DealFileUtil.getFileUseType to voice, video or generic file handlers, with a detail fallback for
 * other types. During the download, the message's longitude field holds the percentage, and each
 * change is pushed to the activity's mHandler as a what=1 message carrying the row index, so the
 * list row can redraw.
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

class FileDownloadCallback(
    private val msg: Message,
    private val activity: SingleChatActivity
    ) : (Boolean, File?) -> kotlin.Unit {

    /**
     * exists chooses between previewing the cached file, its path kept as localUrl, and
     * downloading first. Both paths pick the action from the file type of fileName.
     */
    override fun invoke(exists: Boolean, file: File?) {
        //如果已经下载了则直接预览
        if (exists) {
            // A null file leaves the earlier localUrl untouched, so the preview uses whatever path
            // the message already stored.
            file?.let { msg.localUrl = it.absolutePath }
            Logger.i("----验证文件预览---", "----msg.localUrl--" + msg.localUrl)
            Logger.i("----验证文件预览---", "----msg.fileName--" + msg.fileName)

            //判断文件类型做不同处理
            when (DealFileUtil.getFileUseType(msg.fileName)) {
                "voice_type" -> {
                    DealFileUtil.playVoiceWithPermission(
                        activity, msg.localUrl
                    )
                }
                "video_type" -> DealFileUtil.playVideoWithPermission(
                    activity, msg.localUrl, msg.longitude
                )
                "file_type" -> {
                    // The cached name msgId.extension matches the name the download branch saves
                    // under, so both paths refer to the same file.
                    DealFileUtil.playFile(
                        activity,
                        msg.localUrl,
                        msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                        msg.fileName
                    )
                }
                else -> {
                    // Any type other than voice, video or file, including picture here, goes to
                    // showFailFileDetail.
                    DealFileUtil.showFailFileDetail(
                        msg.localUrl, msg.fileName
                    )
                }
            }
        } else {
            // If getUpFileUtilInstance returns null, the safe call skips the download entirely,
            // and no success, failure or progress callback runs.
            Logger.i("----验证文件预览---", "----不存在开始下载--")
            Logger.i("----验证文件预览---", "----msg.fileName--" + msg.fileName)

            //去下载
            activity.showLog("cosDownload 下载点 16")

            //下载文件
            UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                activity,
                msg.fileId,
                "file_cache_folder",
                msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),

                {

                    // This is the success callback: it takes the saved path from the result, marks
                    // progress complete, refreshes the row, persists the message, then opens the
                    // file by type.
                    msg.localUrl = it.localUrl
                    Logger.i("----验证文件预览---", "----文件下载成功--开始预览--")
                    Logger.i("----验证文件预览---", "----msg.localUrl--" + msg.localUrl)

                    msg.longitude = 100.0
                    val message = android.os.Message.obtain()
                    message.what = 1
                    val bundle = Bundle()
                    bundle.putInt("index", activity.msgList.indexOf(msg))
                    message.data = bundle
                    activity.mHandler.sendMessage(message)

                    // A failure to persist is only printed, so the preview below still runs.
                    try {
                        MessageDaoOpe.getInstance().updateMessage(activity, msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    //判断文件类型做不同处理
                    val type = DealFileUtil.getFileUseType(msg.fileName)

                    Logger.i("----验证文件预览===---", "----type--$type")

                    // Unlike the cached branch, picture_type matches here and does nothing, so it
                    // never reaches showFailFileDetail.
                    when (type) {
                        "picture_type" -> {

                        }
                        "voice_type" -> {
                            DealFileUtil.playVoiceWithPermission(
                                activity, msg.localUrl
                            )
                        }
                        "video_type" -> DealFileUtil.playVideoWithPermission(
                            activity, msg.localUrl, msg.longitude
                        )
                        "file_type" -> {
                            DealFileUtil.playFile(
                                activity,
                                msg.localUrl,
                                msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                                msg.fileName
                            )
                        }
                        else -> {
                            DealFileUtil.showFailFileDetail(
                                msg.localUrl, msg.fileName
                            )
                        }
                    }
                },
                {
                    // This is the failure callback and only shows a toast; longitude keeps the
                    // last reported percentage.
                    ToastUtil.show(activity, "文件下载失败")

                },
                { pro, total ->
                    val progress: Double = (pro.toDouble() / total.toDouble()) * 100
                    // Refreshes are throttled to whole tens: 300 of 1000 gives 30.0 and posts,
                    // while 250 gives 25 and is skipped. Because the value is truncated, every
                    // call landing between 30% and 31% posts again.
                    if (progress.toInt() % 10 == 0) {

                        msg.longitude = progress
                        val message = android.os.Message.obtain()
                        message.what = 1
                        val bundle = Bundle()
                        bundle.putInt("index", activity.msgList.indexOf(msg))
                        message.data = bundle
                        Logger.i("----验证视频---", "----下载进度刷新--")
                        activity.mHandler.sendMessage(message)
                    }
                }
            )
        }
    }
}
