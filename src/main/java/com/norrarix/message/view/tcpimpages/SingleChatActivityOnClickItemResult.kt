/*
 * Handles the result of checking whether a chat message's attachment is present; the File argument
 * is never read. When the Boolean is true, DealFileUtil classifies the file name and the file at
 * msg.localUrl is played, opened or shown as a failed file. Otherwise a download into
 * "file_cache_folder" starts, and its finish, failure and progress callbacks receive this message
 * and activity.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import java.io.File

class SingleChatActivityOnClickItemResult constructor(private val msg: Message, private val activity: SingleChatActivity) :(Boolean, File?) -> Unit{
    override fun invoke(p1: Boolean, p2: File?) {
        if (p1) {
            Logger.i("----验证文件预览---", "----msg.localUrl--" + msg.localUrl)
            Logger.i("----验证文件预览---", "----msg.fileName--" + msg.fileName)

            // The returned kind picks the branch, and any value other than the three matched
            // strings falls to showFailFileDetail.
            val useType = DealFileUtil.getFileUseType(msg.fileName)
            when (useType) {
                "voice_type" -> {
                    DealFileUtil.playVoiceWithPermission(activity, msg.localUrl)
                }
                "video_type" -> {
                    DealFileUtil.playVideoWithPermission(activity, msg.localUrl,msg.longitude)
                }
                "file_type" -> {
                    val extension = DealFileUtil.getFileExtension(msg.fileName)
                    // The target name is the message id plus the original extension, so msgId 42
                    // with "report.pdf" gives "42.pdf", the same name the download branch writes.
                    val targetName = msg.msgId.toString() +"."+ extension
                    val path = msg.localUrl
                    val title = msg.fileName
                    DealFileUtil.playFile(activity, path, targetName,title)
                }
                else -> {
                    val path = msg.localUrl
                    val title = msg.fileName
                    DealFileUtil.showFailFileDetail(path, title)
                }
            }
        } else {
            Logger.i("----验证文件预览---", "----不存在开始下载--")
            Logger.i("----验证文件预览---", "----msg.fileName--" + msg.fileName)
            activity.showLog("cosDownload 下载点 16")

            // If getUpFileUtilInstance returns null, the safe call skips the download and gives no
            // error or callback.
            UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                activity,
                msg.fileId,
                "file_cache_folder",
                msg.msgId.toString() + ("." + DealFileUtil.getFileExtension(msg.fileName)),
                FileDownloadedCallback(msg,activity),
                DownloadFailedCallback(activity),
                FileProgressCallback(msg,activity)
            )
        }
    }
}
