/*
 * Runs after a file download finishes. It stores the local path on the message, sets longitude to
 * 100.00 and persists the message. It then picks what to open by the type string given at
 * construction.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.toast

internal class RightSendFileLoadedHandler(
    private val bean: Message,
    private val context: Activity,
    private val type: String
) : (LoadFileResultBean) -> Unit {
    override fun invoke(fileResult: LoadFileResultBean) {
        bean.localUrl = fileResult.localUrl
        bean.longitude = 100.00
        MessageDaoOpe.getInstance().updateMessage(context, bean)
        // The message is saved before branching, so the database holds the local path even for
        // picture_type, which opens nothing. Any other type, voice_type included, only shows an
        // unsupported-format toast.
        when (type) {
            "picture_type" -> {
                //图片类型不做处理
            }
            "video_type" -> {
                //视频类型
                DealFileUtil.playVideoWithPermission(
                    context,
                    bean.localUrl,
                    bean.longitude
                )
            }
            "file_type" -> {
                //文档
                DealFileUtil.playFile(context, bean.localUrl, bean.msgId + ".${
                    DealFileUtil.getFileExtension(bean.fileName)
                }", bean.fileName)
            }
            else -> {
                context.toast("不支持的文件格式")
            }
        }
    }
}
