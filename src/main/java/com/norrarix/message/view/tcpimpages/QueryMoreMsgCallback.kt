/*
 * Receives a page of older notices, drops every entry that shares the greatest timestamp, and
 * appends the rest in reverse order to the activity's moreMsgList. It then emits the whole
 * accumulated list through the Rx emitter. faultList is used only in the log line.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

import io.reactivex.ObservableEmitter

class QueryMoreMsgCallback(
    private val tcpActivity: TcpNoticeListActivity,
    private val faultList: List<NoticeMsgBean>,
    private val emitter: ObservableEmitter<List<NoticeMsgBean>>
) : (List<NoticeMsgBean>) -> Unit {
    override fun invoke(dataList: List<NoticeMsgBean>) {

        var removeBean: MutableList<NoticeMsgBean>? = null
        // maxByOrNull returns null for an empty list, which leaves removeBean null and makes it
        // empty below.
        val oldestBean = dataList.maxByOrNull { it.timestamp }

        // 去掉时间戳与最新一条相同的消息
        if (oldestBean != null) {
            // Removes all entries with the greatest timestamp, not just one. Example: timestamps
            // 3, 5, 5, 2 keep 3 and 2, which are appended as 2, 3.
            removeBean = dataList.filter {
                it.timestamp != oldestBean.timestamp
            }.toMutableList()
        }
        if (removeBean == null) {
            removeBean = mutableListOf()
        }

        tcpActivity.moreMsgList.addAll(removeBean.reversed())
        Logger.i(
            "----验证离线消息--加载更多-",
            "-通知--拉取的离线消息---第二个if-faultList.size == 0---" + faultList.size + "!=0---moreMsgList.size---" + tcpActivity.moreMsgList.size
        )
        // Emits the full accumulated moreMsgList rather than just this batch, even when nothing
        // was appended, and does not complete the emitter.
        emitter.onNext(tcpActivity.moreMsgList)
    }
}
