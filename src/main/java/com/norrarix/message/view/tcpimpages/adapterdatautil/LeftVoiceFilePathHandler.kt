/*
 * Takes the local path of a voice clip that is starting to play and saves it as the shared playing
 * path. It updates the message row only when something changed: a blank or missing local file path
 * is replaced, or an unread message is marked read and its red dot is hidden.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import android.view.View
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter
import java.io.File

internal class LeftVoiceFilePathHandler(
    private val bean: Message?,
    private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder,
    private val context: Activity
) : Function1<String, Unit> {

    override fun invoke(filePath: String) {
        TcpSingleMsgAdapterDealUtil.playingVoiceFilePath = filePath
        var needUpdate = false
        val beanLocalUrl = bean!!.localUrl
        if (beanLocalUrl.isNullOrBlank() || !File(bean.localUrl).exists()) {
            bean.localUrl = filePath
            needUpdate = true
        }
        // Marking a message read always leads to a save. An already-read message whose local file
        // exists returns early and the database is not touched.
        if (bean.isReaded == 0) {
            bean.isReaded = 1
            holder.point_red.visibility = View.INVISIBLE
        } else {
            // nothing changed, no need to persist
            if (!needUpdate) return
        }

        try {
            MessageDaoOpe.getInstance().updateMessage(context, bean)
        } catch (e: Exception) {
        }
    }
}
