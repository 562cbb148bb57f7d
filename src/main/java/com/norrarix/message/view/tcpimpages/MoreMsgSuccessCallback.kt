/*
 * Takes a page of older notices, drops those carrying the newest timestamp, appends the rest
 * reversed to the activity's moreMsgList and emits that whole accumulated list.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import io.reactivex.ObservableEmitter

internal class MoreMsgSuccessCallback(
        private val activity: TcpNoticeListActivity,
        private val emitter: ObservableEmitter<MutableList<NoticeMsgBean>>
) : (List<NoticeMsgBean>) -> Unit {

    override fun invoke(list: List<NoticeMsgBean>) {
        val newList = mutableListOf<NoticeMsgBean>()
        val maxMsg: NoticeMsgBean? = list.maxByOrNull { it.timestamp }
        maxMsg?.let {
            // All messages sharing the max timestamp are dropped, so timestamps [3,5,4] keep
            // [3,4], which are appended as [4,3]; an empty page appends nothing but the list is
            // still emitted.
            newList.addAll(list.filter { msg -> msg.timestamp != maxMsg.timestamp })
        }
        activity.moreMsgList.addAll(newList.reversed())
        Logger.i("----验证离线消息--加载更多-", "-通知--拉取的离线消息---第三个if-pageList.size == 1---" + activity.pageList.size + "==1---moreMsgList.size----" + activity.moreMsgList.size)
        emitter.onNext(activity.moreMsgList)
    }
}
