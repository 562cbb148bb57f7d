/*
 * After a download finishes, copies its localUrl into the message, sets longitude to 100 and saves
 * the message, then opens the file according to the type string.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

internal class RightQuoteDownloadCallback(
    private val bean: Message,
    private val context: Activity,
    private val type: String
) : (LoadFileResultBean) -> Unit {

    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        bean.localUrl = loadFileResultBean.localUrl
        bean.longitude = 100.toDouble()
        // The save runs before any branch, so picture_type and unknown types also persist the new
        // localUrl.
        MessageDaoOpe.getInstance().updateMessage(context, bean)
        // picture_type does nothing, and any string other than the three named ones shows the
        // failure details.
        when (type) {
            "file_type" -> {
                DealFileUtil.playFile(
                    context = context,
                    filePath = bean.localUrl,
                    fileName = "${bean.msgId}.${DealFileUtil.getFileExtension(bean.fileName)}",
                    fileShowName = bean.fileName
                )
            }

            "picture_type" -> {

            }

            "video_type" -> {
                DealFileUtil.playVideoWithPermission(
                    context = context,
                    videoPath = bean.localUrl,
                    progress = bean.longitude
                )
            }

            else -> {
                DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
            }
        }
    }
}
