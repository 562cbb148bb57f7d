/*
 * Captures one notice bean so a later no-argument call passes it to the adapter's firstWatchClick.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

internal class OnBindViewHolder1FirstWatchClickListener(
        private val adapter: NoticeListAdapter,
        private val bean: NoticeMsgBean
    ) : () -> Unit {

    override fun invoke() {
        adapter.firstWatchClick(bean)
    }

}
