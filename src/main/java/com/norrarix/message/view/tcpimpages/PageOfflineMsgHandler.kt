/*
 * Takes a fetched page and drops every message sharing the newest sendTime. It appends the rest,
 * newest first, to the activity's moreMsgList. It then emits that list, or ends the refresh with
 * false when nothing has been collected.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.ObservableEmitter

private class PageOfflineMsgHandler(
    private val activity: SingleChatActivity,
    private val emitter: ObservableEmitter<List<Message>>
) : (List<Message>) -> Unit {
    override fun invoke(it: List<Message>) {
        val dropLastList: MutableList<Message> = java.util.ArrayList()
        val maxMsg = it.maxByOrNull { needMsg -> needMsg.sendTime }
        maxMsg?.let { msg ->
            dropLastList.addAll(it.filter { filterMsg -> filterMsg.sendTime != msg.sendTime })
        }
        activity.moreMsgList.addAll(dropLastList.reversed())
        Logger.i(
            "----验证离线消息--加载更多-",
            "-单聊--拉取的离线消息---第三个if-pageList.size == 1---" + "${activity.pageList.size}" + "==1" + "---moreMsgList.size----" + "${activity.moreMsgList.size}"
        )

        if (activity.moreMsgList.size > 0) {
            // The activity's own list object is emitted, not a copy, so later changes to
            // moreMsgList are visible through what subscribers received.
            emitter.onNext(activity.moreMsgList)
        } else {//停留在第一条数据
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_immsg)
                .finishRefresh(false);
        }
    }
}
