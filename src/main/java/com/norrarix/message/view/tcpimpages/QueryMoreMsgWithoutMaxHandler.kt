/*
 * Applies the same filtering as the handler that takes a max message. It drops every message with
 * the newest sendTime from the queried page, appends the rest reversed to the activity's
 * moreMsgList, then emits that list or ends the refresh as failed if it is empty.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.ObservableEmitter

internal class QueryMoreMsgWithoutMaxHandler(
    private val activity: GroupChatActivity,
    private val emitter: ObservableEmitter<MutableList<Message>>
) : Function1<List<Message>, Unit> {
    override fun invoke(messages: List<Message>) {
        val resFaultList: MutableList<Message> = mutableListOf()
        val maxMsg: Message? = messages.maxByOrNull { m -> m.sendTime }
        if (maxMsg != null) {
            val filter = messages.filter { f ->
                f.sendTime != maxMsg.sendTime
            }
            resFaultList.addAll(filter)
        }
        // Reversing turns a page [c, b, a] into [a, b, c]. An empty page adds nothing, so the list
        // emits only if earlier loads filled it.
        activity.moreMsgList.addAll(resFaultList.reversed())
        Logger.i(
            "----验证离线消息--加载更多-",
            "-群聊--拉取的离线消息---第三个if-pageList.size == 1---" + activity.pageList.size + "==1---moreMsgList.size----" + activity.moreMsgList.size
        )
        if (activity.moreMsgList.size > 0) {
            emitter.onNext(activity.moreMsgList)
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
        }
    }

}
