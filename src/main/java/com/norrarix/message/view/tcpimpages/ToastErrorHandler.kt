/*
 * Toasts the error's message; a null message shows as the text null.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast

object ToastErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.message.toString().toast()
    }
}
