/*
 * Finishes a file download for a message and opens it. The message gets the local path and
 * longitude 100, and the activity handler is told to redraw its row. The message is then saved,
 * and the file is opened according to its use type.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

class FileOpenHandler(private val msg: Message, private val activity: GroupChatActivity) :
    (LoadFileResultBean) -> Unit {
    override fun invoke(fileResultBean: LoadFileResultBean) {
        // Set first, since the viewer calls below read msg.localUrl.
        msg.localUrl = fileResultBean.localUrl
        Logger.i("----验证文件预览---", "----文件下载成功--开始预览--")
        msg.longitude = 100.00
        val message = android.os.Message.obtain()
        message.what = 1
        val bundle = Bundle()
        bundle.putInt("index", activity.viewModel.msgList.indexOf(msg))
        message.data = bundle
        activity.mHandler.sendMessage(message)
        try {
            // A failed save is only printed, so opening still proceeds.
            MessageDaoOpe.getInstance()
                .updateMessage(activity, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pictures do nothing here; any unrecognised type shows the failure detail.
        when (DealFileUtil.getFileUseType(msg.fileName)) {
            "video_type" -> {
                DealFileUtil.playVideoWithPermission(activity, msg.localUrl, msg.longitude)
            }
            "voice_type" -> {
                DealFileUtil.playVoiceWithPermission(activity, msg.localUrl)
            }
            "file_type" -> {
                // For msgId 42 and report.pdf, if the extension call returns pdf, the name passed
                // is 42.pdf.
                DealFileUtil.playFile(
                    activity,
                    msg.localUrl,
                    msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                    msg.fileName
                )
            }
            "picture_type" -> {
            }
            else -> {
                DealFileUtil.showFailFileDetail(msg.localUrl, msg.fileName)
            }
        }
    }
}
