/*
 * Ignores its string argument and emits an empty list, so the stream still receives a value.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import io.reactivex.ObservableEmitter

internal class TcpNoticeListActivityShowMsgList13(val emitter: ObservableEmitter<List<NoticeMsgBean>>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        emitter.onNext(arrayListOf())
    }

}
