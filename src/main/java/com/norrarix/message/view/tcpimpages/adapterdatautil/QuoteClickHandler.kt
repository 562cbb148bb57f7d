/*
 * Handles a tap on a quoted message by its type: 2 plays the quoted voice, 6 opens a web page, and
 * other types do nothing.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import android.content.Intent
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.base.NoticeWebActivity
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils

internal class QuoteClickHandler(
    private val context: Activity,
    private val quoteMsg: Message
) : Function1<Message, Unit> {

    override fun invoke(it: Message) {
        // The type is read from the message passed to invoke, but playback and the page both use
        // the quoteMsg given at construction.
        if (it.msgType == 2) {
            // voice message
            TcpVoiceMsgUtils.onVoicePlay(
                context,
                quoteMsg,
                QuoteVoiceFilePathHandler(quoteMsg),
                QuoteNoOpIntCallback()
            )
        } else if (it.msgType == 6) {
            // link message: miniImgUrl holds the target url, imgUrl the title
            val intent = Intent(context, NoticeWebActivity::class.java)
            intent.putExtra("targetUrl", quoteMsg.miniImgUrl)
            intent.putExtra("title", quoteMsg.imgUrl)
            context.startActivity(intent)
        }
    }
}
