/*
 * Handles a click on a quoted message in a right-side row, acting on the captured quote rather
 * than on the clicked message. The clicked message's msgType picks the branch. Type 2 hands the
 * quote to voice playback with a path saver. Type 6 opens the quote's file, and all other types do
 * nothing. For type 6 with no local path, a download into the file cache folder starts, and
 * opening is left to the success handler. Otherwise the file is opened according to its use type.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils
import java.io.File

internal class RightQuoteClickHandler(
    private val context: Activity,
    private val quoteMsg: Message
) : (Message) -> Unit {
    override fun invoke(it: Message) {
        if (it.msgType == 2) {
            TcpVoiceMsgUtils.onVoicePlay(
                context,
                quoteMsg,
                RightQuoteFilePathSaver(quoteMsg),
                RightQuoteNoOpIntCallback()
            )
        } else if (it.msgType == 6) {
            val fileType = DealFileUtil.getFileUseType(quoteMsg.fileName)
            // This checks only that the path is blank, not whether the file still exists on disk.
            if (quoteMsg.localUrl.isNullOrBlank()) {
                ToastUtil.show(context, "请稍后...文件正在下载")
                UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                    context,
                    quoteMsg.fileId,
                    "file_cache_folder",
                    quoteMsg.msgId.toString() + "." + DealFileUtil.getFileExtension(
                        quoteMsg.fileName
                    ),
                    RightQuoteDownloadSuccessHandler(quoteMsg, context, fileType),
                    RightQuoteDownloadFailureHandler(context),
                    RightQuoteNoOpLongCallback
                )
                // Returning here stops the not-yet-downloaded path from reaching the openers
                // below.
                return
            }
            when (fileType) {
                "voice_type" -> DealFileUtil.playVoiceWithPermission(context, quoteMsg.localUrl)
                "video_type" -> DealFileUtil.playVideoWithPermission(
                    context,
                    quoteMsg.localUrl,
                    quoteMsg.longitude
                )
                "file_type" -> DealFileUtil.playFile(
                    context, quoteMsg.localUrl, File(quoteMsg.localUrl).getName(),
                    quoteMsg.fileName
                )
                else -> DealFileUtil.showFailFileDetail(quoteMsg.localUrl, quoteMsg.fileName)
            }
        }
    }
}
