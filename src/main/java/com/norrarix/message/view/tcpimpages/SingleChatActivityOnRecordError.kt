/*
 * Shows the error's message as a toast. A null message shows the text "null".
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast

object SingleChatActivityOnRecordError :(Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        toast(p1.message.toString())
    }
}
