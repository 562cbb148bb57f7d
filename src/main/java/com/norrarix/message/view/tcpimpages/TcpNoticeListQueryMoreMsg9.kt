/*
 * Load-more callback for notice messages: it drops the newest messages, appends the rest to the
 * activity's moreMsgList in reverse order, and emits that whole accumulated list.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import io.reactivex.ObservableEmitter

class TcpNoticeListQueryMoreMsg9(private val view: TcpNoticeListActivity,
                                 private val faultList: List<NoticeMsgBean>,
                                 private val emitter: ObservableEmitter<MutableList<NoticeMsgBean>>) :
    (List<NoticeMsgBean>)->Unit{
    override fun invoke(data: List<NoticeMsgBean>) {
        val tempList = arrayListOf<NoticeMsgBean>()
        // 去掉时间戳最新的消息
        val tempTimeList = data.maxByOrNull { it.timestamp }
        // On empty data this is null, so nothing is added but the list is still emitted.
        if (tempTimeList != null) {
            // Every message sharing the max timestamp is removed: for timestamps 5, 7, 7 only the
            // 5 is kept.
            tempList.addAll(data.filter { it.timestamp != tempTimeList.timestamp })
        }
        view.moreMsgList.addAll(tempList.reversed())
        Logger.i(
            "----验证离线消息--加载更多-",
            "-通知--拉取的离线消息---第二个if-faultList.size == 0---" + faultList.size + "!=0---moreMsgList.size---" +
                    view.moreMsgList.size
        )
        emitter.onNext(view.moreMsgList)
    }
}
