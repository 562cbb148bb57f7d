/*
 * Holds one notice bean so a later no-argument call hands it to the adapter's forthWatchClick.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

internal class OnBindViewHolder9ForthWatchClickListener(
        private val adapter: NoticeListAdapter,
        private val bean: NoticeMsgBean
    ) : () -> Unit {

    override fun invoke() {
        adapter.forthWatchClick(bean)
    }

}
