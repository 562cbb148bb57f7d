/*
 * Emits a loaded message list in reversed order, then logs the activity's offline message count
 * and page list size.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import io.reactivex.ObservableEmitter

internal class TcpNoticeListActivityShowMsgList10(
    private val emitter: ObservableEmitter<List<NoticeMsgBean>>,
    private val activity: TcpNoticeListActivity
) : (List<NoticeMsgBean>) -> Unit {
    override fun invoke(msgList: List<NoticeMsgBean>) {
        // reversed() builds a new list, so the caller's list keeps its order, and subscribers
        // receive a mutable copy.
        emitter.onNext(msgList.reversed().toMutableList())
        Logger.i(
            "列表页面",
            "===拉取离线消息==haveOffLineMsgCount=${activity.haveOffLineMsgCount}=pageList.size=${activity.pageList.size}=="
        )
    }
}
