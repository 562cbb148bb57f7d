/*
 * Reacts to a tap on a left-side quote: msgType 2 hands quoteMsg to TcpVoiceMsgUtils.onVoicePlay,
 * msgType 6 opens NoticeWebActivity, and any other type does nothing.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import android.content.Intent
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.base.NoticeWebActivity
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils

internal class LeftQuoteClickHandler(
    private val context: Activity,
    private val quoteMsg: Message
) : (Message) -> Unit {

    override fun invoke(it: Message) {
        // The type is read from the tapped message, while both branches use quoteMsg from the
        // constructor.
        if (it.msgType == 2) {
            TcpVoiceMsgUtils.onVoicePlay(
                context = context,
                bean = quoteMsg,
                onListen = LeftQuoteFilePathCallback(quoteMsg),
                playCallback = LeftQuoteNoopCallback
            )
        } else if (it.msgType == 6) {
            context.startActivity(Intent(context, NoticeWebActivity::class.java).apply {
                // The link comes from miniImgUrl and the title from imgUrl.
                putExtra("targetUrl", quoteMsg.miniImgUrl)
                putExtra("title", quoteMsg.imgUrl)
            })
        }
    }
}
