/*
 * Runs after a file finishes loading. It stores the file's local path on the message, saves the
 * message, and then opens the file based on the type string.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

internal class RightQuoteFileHandler(
    private val bean: Message?,
    private val context: Activity,
    private val type: String
) : Function1<LoadFileResultBean, Unit> {

    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        bean!!.localUrl = loadFileResultBean.localUrl
        // longitude is set to 100.0 before saving, and the video branch passes this value to
        // playVideoWithPermission.
        bean.longitude = 100.0
        MessageDaoOpe.getInstance().updateMessage(context, bean)
        // Only file_type, video_type and picture_type are matched. picture_type does nothing, and
        // any other string shows the failed file's details.
        when (type) {
            "file_type" -> {
                // The name passed here is msgId, a dot, and the extension taken from fileName.
                DealFileUtil.playFile(
                    context, bean.localUrl,
                    bean.msgId.toString() + "." + DealFileUtil.getFileExtension(bean.fileName),
                    bean.fileName
                )
            }
            "video_type" -> {
                DealFileUtil.playVideoWithPermission(context, bean.localUrl, bean.longitude)
            }
            "picture_type" -> {
            }
            else -> {
                DealFileUtil.showFailFileDetail(bean.localUrl, bean.fileName)
            }
        }
    }
}
