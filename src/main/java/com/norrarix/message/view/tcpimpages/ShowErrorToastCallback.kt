/*
 * Error callback that toasts the Throwable's message, or the text "null" when there is none.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast

object ShowErrorToastCallback : ((Throwable) -> Unit) {
    override fun invoke(it: Throwable) {
        toast("${it.message}")
    }
}
