/*
 * Handles a click on a quoted message. The clicked message's type picks the action, and each
 * action runs on the captured quoted message. Type 2 plays it as voice, type 26 goes to the
 * adapter's item-click listener, and type 6 either opens the local file or starts a download and
 * leaves opening to SendFileDownloadSuccess. Any other type does nothing.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

import java.io.File

internal class QuoteMsgClick(
    private val context: Activity,
    private val quoteMsg: Message,
    private val listenerOnClick: TcpSingleMessageAdapter.OnClickListener?,
    private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder
) : (Message) -> Unit {
    override fun invoke(it: Message) {
        // The branch comes from the argument's msgType, but every branch uses quoteMsg instead of
        // the argument.
        when (it.msgType) {
            2 -> {
                TcpVoiceMsgUtils.onVoicePlay(
                    context,
                    quoteMsg,
                    QuoteVoiceFilePathHandler(quoteMsg),
                    QuoteNoOpIntCallback()
                )
            }
            26 -> {
                listenerOnClick?.onClickItem(quoteMsg, holder.adapterPosition)
            }
            6 -> {
                // The use type is computed before the local-copy check so the download path can
                // pass it to SendFileDownloadSuccess, which uses it to choose the opener.
                val fileUseType = DealFileUtil.getFileUseType(quoteMsg.fileName)
                // With no local copy, this click only starts the download;
                // SendFileDownloadSuccess opens the file afterwards.
                if (quoteMsg.localUrl.isNullOrBlank()) {
                    ToastUtil.show(context, "请稍后...文件正在下载")
                    val bean = quoteMsg
                    // The file is saved in file_cache_folder as msgId plus the original extension,
                    // so msgId 42 with report.pdf becomes 42.pdf. If no uploader instance is
                    // returned, nothing is downloaded.
                    UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                        context, bean.fileId, "file_cache_folder",
                        "${bean.msgId}.${
                            DealFileUtil.getFileExtension(
                                bean.fileName
                            )
                        }",
                        SendFileDownloadSuccess(
                            bean,
                            context,
                            fileUseType
                        ), SendFileDownloadFail(
                            context
                        ), SendFileProgressIgnore
                    )
                } else {
                    // A picture type has no branch here and falls through to the file-detail view.
                    when (fileUseType) {
                        "voice_type" -> {
                            DealFileUtil.playVoiceWithPermission(context, quoteMsg.localUrl)
                        }
                        "video_type" -> {
                            // longitude is passed through; SendFileDownloadSuccess sets it to
                            // 100.0 after a finished download.
                            DealFileUtil.playVideoWithPermission(
                                context,
                                quoteMsg.localUrl,
                                quoteMsg.longitude
                            )
                        }
                        "file_type" -> {
                            DealFileUtil.playFile(
                                context,
                                quoteMsg.localUrl,
                                File(quoteMsg.localUrl).name,
                                quoteMsg.fileName
                            )
                        }
                        else -> {
                            DealFileUtil.showFailFileDetail(quoteMsg.localUrl, quoteMsg.fileName)
                        }
                    }
                }
            }
        }
    }

}
