/*
 * Keeps the adapter and one notice bean so invoking it with no arguments calls thirdWatchClick
 * with that bean.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

internal class OnBindViewHolder5ThirdWatchClickListener(
            private val adapter: NoticeListAdapter,
            private val bean: NoticeMsgBean
        ) : () -> Unit {

        override fun invoke() {
            adapter.thirdWatchClick(bean)
        }

    }
