/*
 * Handles a tap on a quoted message in the right-hand bubble. The tapped message's msgType picks
 * the action, but every branch acts on the quoteMsg given at construction. msgType 2 goes to
 * TcpVoiceMsgUtils voice playback, and msgType 26 goes back to the adapter listener. msgType 6
 * either downloads the file first or opens its local copy by file kind.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import java.io.File

internal class RightQuoteMsgClickHandler(
    private val context: Activity,
    private val quoteMsg: Message,
    private val listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
    private val holder: TcpGroupMessageAdapter.IMMsgHolder,
) : (Message) -> Unit {
    override fun invoke(it: Message) {
        // Any msgType other than 2, 26 and 6 does nothing.
        when (it.msgType) {
            2 -> {
                TcpVoiceMsgUtils.onVoicePlay(
                    context, quoteMsg,
                    RightQuoteFilePathSaver(quoteMsg),
                    RightQuoteNoopCallback
                )
            }
            26 -> {
                listenerOnClick?.onClickItem(quoteMsg,holder.adapterPosition)
            }
            6 -> {
                val fileType = DealFileUtil.getFileUseType(quoteMsg.fileName)

                // A null or blank localUrl means there is no local copy yet. The file is fetched
                // into file_cache_folder, named msgId plus the original extension; for example,
                // msgId abc with report.pdf is saved as abc.pdf. If getUpFileUtilInstance returns
                // null, no download starts, but the toast still shows.
                if (quoteMsg.localUrl.isNullOrBlank()) {
                    //本地文件还没下载
                    toast("请稍后...文件正在下载")
                    UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                        context, quoteMsg.fileId, "file_cache_folder",
                        quoteMsg.msgId + "." +
                                DealFileUtil.getFileExtension(quoteMsg.fileName),
                        RightQuoteDownloadSuccessHandler(quoteMsg, context, fileType),
                        RightQuoteDownloadFailureHandler(context),
                        RightQuoteNoOpLongCallback
                    )
                } else {
                    // fileType comes from the file name, not from localUrl. The message's stored
                    // longitude is passed straight through to video playback.
                    when (fileType) {
                        "video_type" -> {
                            //视频类型
                            DealFileUtil.playVideoWithPermission(context,
                                quoteMsg.localUrl,
                                quoteMsg.longitude)
                        }
                        "file_type" -> {
                            //文档
                            DealFileUtil.playFile(context, quoteMsg.localUrl, File(quoteMsg.localUrl).name,quoteMsg.fileName)
                        }
                        "voice_type" -> {
                            DealFileUtil.playVoiceWithPermission(context, quoteMsg.localUrl)
                        }
                        else -> {
                            // Any other file kind goes to showFailFileDetail with the local path
                            // and display name.
                            DealFileUtil.showFailFileDetail(quoteMsg.localUrl,quoteMsg.fileName)
                        }
                    }

                }
            }
        }

    }
}
