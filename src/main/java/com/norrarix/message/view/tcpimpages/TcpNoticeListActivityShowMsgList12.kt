/*
 * Emits a loaded message list to the stream in reversed order as a new mutable list, then writes a
 * fixed log line.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import io.reactivex.ObservableEmitter

internal class TcpNoticeListActivityShowMsgList12(val emitter: ObservableEmitter<List<NoticeMsgBean>>) :
    (List<NoticeMsgBean>) -> Unit {
    override fun invoke(msgList: List<NoticeMsgBean>) {
        // Emitting happens before logging, so subscribers get the list first.
        emitter.onNext(msgList.reversed().toMutableList())
        Logger.i(
            "列表页面",
            "===拉取离线数据===前30条也有断点==="
        )
    }
}
