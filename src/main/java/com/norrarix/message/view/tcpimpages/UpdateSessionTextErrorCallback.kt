/*
 * Shows the throwable's message as a toast; a null message is shown as "null".
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast

internal object UpdateSessionTextErrorCallback : (Throwable)->Unit {
    override fun invoke(it: Throwable) {
        it.message.toString().toast()
    }
}
