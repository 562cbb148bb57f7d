/*
 * Runs once a quoted file has downloaded. It records the returned local path, sets longitude to
 * 100.0 and saves the message through MessageDaoOpe. Then it opens the file according to the
 * category string chosen before the download began.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

internal class DealRightQuoteDownloadCallback(private val bean: Message, private val context:Activity, private val type: String): (LoadFileResultBean) -> Unit {
    override fun invoke(it: LoadFileResultBean) {
        bean.localUrl = it.localUrl
        bean.longitude = 100.0
        // The message is saved before opening, so the stored row already holds the new localUrl.
        MessageDaoOpe.instance.updateMessage(context, bean)
        // Voice files are not matched here and fall through to the else branch like unknown types,
        // and picture_type does nothing.
        when (type) {
            "video_type" -> {
                DealFileUtil.playVideoWithPermission(
                    context,
                    bean.localUrl,
                    bean.longitude
                )
            }
            "file_type" -> {
                // The name is rebuilt as msgId plus extension, the same name that
                // DealRightQuoteClickHandler asked downloadFile to use.
                val fileName = bean.msgId + "." + DealFileUtil.getFileExtension(bean.fileName)
                DealFileUtil.playFile(
                    context,
                    bean.localUrl,
                    fileName,
                    bean.fileName
                )
            }
            "picture_type" -> {
            }
            else -> {
                DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
            }
        }
    }
}
