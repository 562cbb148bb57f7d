/*
 * Shows a throwable's message as a toast; a null message shows as "null".
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast

internal object DealVideoErrorToastCallback : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.message.toString().toast()
    }
}
