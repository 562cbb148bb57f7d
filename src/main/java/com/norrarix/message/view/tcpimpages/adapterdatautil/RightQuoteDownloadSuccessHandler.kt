/*
 * Completes a quoted-file download by storing the local path on the message and persisting it. It
 * then opens the file according to the use type chosen before the download started.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

internal class RightQuoteDownloadSuccessHandler(
    private val bean: Message,
    private val context: Activity,
    private val fileType: String
) : (LoadFileResultBean) -> Unit {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        bean.localUrl = loadFileResultBean.localUrl
        // The record is updated before anything is opened, so the saved row holds both the new
        // path and this longitude value.
        bean.longitude = 100.0
        MessageDaoOpe.getInstance().updateMessage(context, bean)
        // A picture type only saves the path and opens nothing.
        when (fileType) {
            "picture_type" -> {}
            "video_type" -> DealFileUtil.playVideoWithPermission(
                context,
                bean.localUrl,
                bean.longitude
            )
            "file_type" -> DealFileUtil.playFile(
                context, bean.localUrl, bean.msgId.toString() + "." + DealFileUtil.getFileExtension(
                    bean.fileName
                ), bean.fileName
            )
            else -> DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
        }
    }
}
