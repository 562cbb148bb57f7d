/*
 * Shows an upload failure as a toast; a null message shows as "null".
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast

internal object SingleChatActivityUploadError : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        toast(p1.message.toString())
    }
}
