/*
 * Receives a fetched page of messages for load-more. It appends all but the newest of them to the
 * activity's moreMsgList, newest first. It then either emits that list or ends the pull-to-refresh
 * with a false result when the list is still empty.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.ObservableEmitter

private class OfflineMsgListHandler constructor(
    private val maxFaultMsg: Message,
    private val activity: SingleChatActivity,
    private val faultList: List<Message>,
    private val emitter: ObservableEmitter<List<Message>>
) : (List<Message>) -> Unit {
    override fun invoke(it: List<Message>) {
        val dropLastList: MutableList<Message> = java.util.ArrayList()
        val maxMsg = it.maxByOrNull { needFaultMsg -> needFaultMsg.sendTime }
        Logger.i(
            "--验证最大时间--",
            "-搜索条件-maxFaultMsg.sendTime--" + maxFaultMsg.sendTime
        )
        Logger.i("--验证最大时间--", "-搜索结果-maxMsg.sendTime--" + maxMsg?.sendTime)
        // Every message whose sendTime equals the maximum is dropped, so ties at the newest time
        // all go. For sendTimes 10, 20, 30 the list gains 20 then 10. An empty page gives a null
        // maximum and adds nothing.
        maxMsg?.let { msg ->
            dropLastList.addAll(it.filter { filterMsg -> filterMsg.sendTime != msg.sendTime })
        }
        activity.moreMsgList.addAll(dropLastList.reversed())
        Logger.i(
            "----验证离线消息--加载更多-",
            "-单聊--拉取的离线消息---第二个if-faultList.size == 0---" + "${faultList.size}" + "!=0---moreMsgList.size---${activity.moreMsgList.size}"
        )

        if (activity.moreMsgList.size > 0) {
            emitter.onNext(activity.moreMsgList)
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_immsg)
                .finishRefresh(false);
        }
    }
}
