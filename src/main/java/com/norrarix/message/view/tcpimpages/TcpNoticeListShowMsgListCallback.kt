/*
 * Turns a fetched notice list into a reversed mutable copy and pushes it to the emitter, then logs
 * the activity's offline-message count and page-list size.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import io.reactivex.ObservableEmitter

class TcpNoticeListShowMsgListCallback(
    private val emitter: ObservableEmitter<MutableList<NoticeMsgBean>>,
    private val view: TcpNoticeListActivity
) :
    (List<NoticeMsgBean>)->Unit{
    private val logTag = "列表页面"
    override fun invoke(msgList: List<NoticeMsgBean>) {
        //数据转换
        val showMessages: MutableList<NoticeMsgBean> =
            msgList.reversed().toMutableList()
        emitter.onNext(showMessages)
        Logger.i(
            logTag,
            "===拉取离线消息==haveOffLineMsgCount=${view.haveOffLineMsgCount}=pageList.size=${view.pageList.size}=="
        )
    }
}
