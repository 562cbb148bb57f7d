/*
 * Applies chat updates that callbacks post to the given looper. what = 1 redraws the row at the
 * bundle's "index", and what = 2 applies an incoming Message and refreshes the unread count.
 */
package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.dalvirix.library.im.imtcp.dbbean.Message

@SuppressLint("HandlerLeak")
class SingleChatHandler(private val activity: SingleChatActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: android.os.Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {//下载进度；
                val bundle = msg.data
                // getInt gives 0 when "index" is missing.
                val index = bundle.getInt("index")
                activity.adapter!!.notifyItemChanged(index)
            }
            2 -> {
                //收到新消息，界面增量刷新
                val receiverMsg: Message = msg.obj as Message
                activity.onUpdateMsg((receiverMsg), true)
                activity!!.changeNotReadCount()

            }
        }
    }
}
