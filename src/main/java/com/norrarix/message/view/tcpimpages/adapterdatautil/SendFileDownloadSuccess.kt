/*
 * Handles a finished download of a message file. It records the local path and a downloaded marker
 * on the message, saves the message to the database, then opens the file according to the use type
 * the caller chose.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

internal class SendFileDownloadSuccess(
    private val bean: Message,
    private val context: Activity,
    private val type: String
) : (LoadFileResultBean) -> Unit {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        bean.localUrl = loadFileResultBean.localUrl
        // The marker is set before the update, so the stored row carries it too.
        bean.longitude = 100.0//证明已经下载过了
        MessageDaoOpe.getInstance().updateMessage(context, bean)
        when (type) {
            "video_type" -> {
                DealFileUtil.playVideoWithPermission(context, bean.localUrl, bean.longitude)
            }
            "file_type" -> {
                // The display name is rebuilt as msgId.extension, the same name the download was
                // saved under.
                DealFileUtil.playFile(
                    context,
                    bean.localUrl,
                    "${bean.msgId}.${DealFileUtil.getFileExtension(bean.fileName)}",
                    bean.fileName
                )
            }
            "picture_type" -> {
                // Pictures are only saved and stored, never opened here.
                return
            }
            else -> {
                DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
            }
        }
    }
}
