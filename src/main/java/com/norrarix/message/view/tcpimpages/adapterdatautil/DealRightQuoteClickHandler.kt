/*
 * Handles a tap on a quote in a right-side message bubble. The tapped message's msgType picks the
 * action, while the data come from quoteMsg: type 2 plays the quoted voice and type 6 opens the
 * quoted file. A file that already has a localUrl is opened at once, according to the category
 * DealFileUtil derives from its name. Otherwise a download starts, and
 * DealRightQuoteDownloadCallback opens the file with that same category when it completes.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils

import java.io.File

internal class DealRightQuoteClickHandler(private val context: Activity, private val quoteMsg: Message) : (Message) -> Unit{
    override fun invoke(it: Message) {
        when (it.msgType) {
            2 -> {
                TcpVoiceMsgUtils.onVoicePlay(
                    context,
                    quoteMsg!!,
                    DealRightQuoteFilePathCallback(quoteMsg),
                    DealRightQuoteNoopIntCallback
                )
            }
            6 -> {
                // The category is worked out before the local-path check because the download
                // branch also passes it to the completion callback.
                val fileUseType = DealFileUtil.getFileUseType(quoteMsg.fileName)
                // Only blankness is tested, so a localUrl whose file has since been deleted still
                // takes this branch.
                if (!quoteMsg.localUrl.isNullOrBlank()) {//是否已有本地路径
                    when (fileUseType) {
                        "video_type" -> {
                            DealFileUtil.playVideoWithPermission(
                                context,
                                quoteMsg.localUrl,
                                quoteMsg.longitude
                            )
                        }
                        "voice_type" -> {//音频文件，点击播放
                            DealFileUtil.playVoiceWithPermission(context, quoteMsg.localUrl)
                        }
                        "file_type" -> {
                            // The on-disk name comes from the local path, and quoteMsg.fileName is
                            // passed next to it.
                            val fileName = File(quoteMsg.localUrl).name
                            DealFileUtil.playFile(
                                context,
                                quoteMsg.localUrl,
                                fileName,
                                quoteMsg.fileName
                            )
                        }
                        else -> {
                            // Categories other than video, voice and file, such as pictures, end
                            // up here.
                            DealFileUtil.showFailFileDetail(
                                quoteMsg.localUrl,
                                quoteMsg.fileName
                            )
                        }
                    }
                } else {
                    ToastUtil.show(context,"请稍后...文件正在下载")
                    // The cache file is named msgId plus the original extension. For example,
                    // msgId abc and fileName report.pdf give abc.pdf if getFileExtension returns
                    // pdf. When upFileUtilInstance is null, no download starts and only the toast
                    // is shown.
                    UpLoadFileUtil.upFileUtilInstance?.downLoadFile(context,quoteMsg.fileId,
                        "file_cache_folder", "${quoteMsg.msgId}.${DealFileUtil.getFileExtension(quoteMsg.fileName)}",
                        DealRightQuoteDownloadCallback(quoteMsg, context, fileUseType), DealRightQuoteDownloadFailCallback(context),
                        DealRightQuoteNoopLongCallback)
                }
            }
            else -> {
            }
        }
    }
}
