/*
 * Handles a page of messages returned when loading more group chat history. It drops the messages
 * with the newest sendTime and appends the rest, reversed, to the activity's moreMsgList. If that
 * list is not empty it emits it; otherwise it ends the pull-to-refresh as failed.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.ObservableEmitter

internal class QueryMoreMsgWithMaxHandler(
    private val maxFaultMsg: Message,
    private val activity: GroupChatActivity,
    private val faultList: List<Message>,
    private val emitter: ObservableEmitter<MutableList<Message>>
) : Function1<List<Message>, Unit> {
    override fun invoke(messages: List<Message>) {
        val resFaultList: MutableList<Message> = mutableListOf()
        val maxMsg: Message? = messages.maxByOrNull { m -> m.sendTime }
        Logger.i("--验证最大时间--", "-搜索条件-maxFaultMsg.sendTime--" + maxFaultMsg.sendTime)
        Logger.i("--验证最大时间--", "-搜索结果-maxMsg.sendTime--" + maxMsg?.sendTime)
        // Every message tied for the highest sendTime is dropped, so times [5, 9, 9] leave only 5.
        // maxFaultMsg and faultList are only logged.
        if (maxMsg != null) {
            val filter = messages.filter { f ->
                f.sendTime != maxMsg.sendTime
            }
            resFaultList.addAll(filter)
        }
        activity.moreMsgList.addAll(resFaultList.reversed())
        Logger.i(
            "----验证离线消息--加载更多-",
            "-群聊--拉取的离线消息---第二个if-faultList.size == 0---" + faultList.size + "!=0---moreMsgList.size---" + activity.moreMsgList.size
        )
        if (activity.moreMsgList.size > 0) {
            // This emits the activity's own list, not a copy.
            emitter.onNext(activity.moreMsgList)
        } else {
            val refreshMessage = activity.findViewById<SmartRefreshLayout>(R.id.refresh_immsg)
            refreshMessage.finishRefresh(false)
        }
    }
}
