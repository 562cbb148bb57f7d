/*
 * A stored no-argument callback that, each time it is invoked, passes its fixed message bean to
 * the adapter's firstWatchClick.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

internal class OnBindFirstWatch1(private val adapter: NoticeListAdapter, private val bean: NoticeMsgBean) : () -> Unit {
    override fun invoke() {
        adapter.firstWatchClick(bean)
    }
}
