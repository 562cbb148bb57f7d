/*
 * Finishes a file download for one chat message. It stores the local path, marks progress as full,
 * asks the activity's handler to redraw that row, saves the message, and then opens a preview
 * chosen by the file's use type. The handler message has the same shape the progress callbacks
 * send: what = 1 with an "index" extra.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

class FileDownloadedCallback(
    private val msg: Message,
    private val activity: SingleChatActivity
) : ((LoadFileResultBean) -> Unit) {
    override fun invoke(it: LoadFileResultBean) {
        msg.localUrl = it.localUrl
        Logger.i(
            "----验证文件预览---",
            "----文件下载成功--开始预览--"
        )
        Logger.i(
            "----验证文件预览---",
            "----msg.localUrl--" + msg.localUrl
        )
        // longitude carries the download percentage, and 100.00 is the value a progress callback
        // reaches when current equals total.
        msg.longitude = 100.00
        val message = android.os.Message.obtain()
        message.what = 1
        val bundle = Bundle()
        // indexOf returns -1 if this message object is no longer in msgList, and the handler
        // passes that index on unchanged.
        bundle.putInt("index", activity.viewModel.msgList.indexOf(msg))
        message.data = bundle
        activity.mHandler.sendMessage(message)
        // A failed database update is only printed, so the preview below still runs.
        try {
            MessageDaoOpe.getInstance().updateMessage(activity, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val type = DealFileUtil.getFileUseType(msg.fileName)
        Logger.i(
            "----验证文件预览===---",
            "----type--$type"
        )
        when (type) {
            "video_type" -> { //视频
                DealFileUtil.playVideoWithPermission(activity, msg.localUrl, msg.longitude)
            }
            "voice_type" -> { //语音
                DealFileUtil.playVoiceWithPermission(activity, msg.localUrl)
            }
            "file_type" -> { //文档
                DealFileUtil.playFile(
                    activity,
                    msg.localUrl,
                    msg.msgId.toString() + "." + DealFileUtil.getFileExtension(msg.fileName),
                    msg.fileName
                )
            }
            "picture_type" -> { //图片
            }
            else -> {
                DealFileUtil.showFailFileDetail(msg.localUrl, msg.fileName)
            }
        }
    }
}
