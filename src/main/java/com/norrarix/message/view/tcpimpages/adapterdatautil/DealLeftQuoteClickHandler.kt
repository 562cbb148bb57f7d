/*
 * Handles a tap on a quote in a left-side message bubble. The tapped message's msgType picks the
 * action, but the data come from quoteMsg: type 2 starts voice playback of the quoted message, and
 * type 6 opens NoticeWebActivity with the quoted miniImgUrl as targetUrl and its imgUrl as title.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import android.content.Intent

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.base.NoticeWebActivity
import com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil.TcpVoiceMsgUtils

internal class DealLeftQuoteClickHandler(private val context: Activity, private val quoteMsg: Message): (Message) -> Unit {
    override fun invoke(it: Message) {
        // Any type other than 2 or 6 does nothing.
        when (it.msgType) {
            2 -> {
                TcpVoiceMsgUtils.onVoicePlay(
                    context,
                    quoteMsg,
                    DealLeftQuoteFilePathCallback(quoteMsg),
                    DealLeftQuoteNoopIntCallback
                )
            }
            6 -> {
                val intent = Intent(context, NoticeWebActivity::class.java)
                val url = quoteMsg.miniImgUrl
                intent.putExtra("targetUrl", url)
                intent.putExtra("title", quoteMsg.imgUrl)
                context.startActivity(intent)
            }
            else -> {
            }
        }
    }
}
