/*
 * Handles one fetched page of notice messages when loading more. It drops every message whose
 * timestamp equals the page's newest timestamp, appends the remaining messages in reversed order
 * to the activity's shared moreMsgList, and then emits that whole accumulated list to the emitter.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import io.reactivex.ObservableEmitter

internal class TcpNoticeListActivityQueryMoreMsg12(val activity: TcpNoticeListActivity, val emitter: ObservableEmitter<List<NoticeMsgBean>>) :
    (List<NoticeMsgBean>) -> Unit {
    override fun invoke(list: List<NoticeMsgBean>) {
                    val oldMsgList: MutableList<NoticeMsgBean> = mutableListOf()

                    val maxMsg = list.maxByOrNull { it.timestamp } //最大值
                    if (maxMsg != null) {
                        // Every message tied at the maximum is removed, not just one: timestamps
                        // 5, 9, 9 leave only 5. An empty page has no maximum and adds nothing.
                        val filter =
                            list.filter { it.timestamp != maxMsg.timestamp }// 过滤出不等于最大值的新数组

                        oldMsgList.addAll(filter)

                    }
                    activity.moreMsgList.addAll(oldMsgList.reversed().toMutableList())


                    Logger.i(
                        "----验证离线消息--加载更多-",
                        "-通知--拉取的离线消息---第三个if-pageList.size == 1---${activity.pageList.size}==1---moreMsgList.size----${activity.moreMsgList.size}"
                    )
                    // The activity's shared list is emitted, so items from earlier pages are
                    // included too.
                    emitter.onNext(activity.moreMsgList)
    }
}
