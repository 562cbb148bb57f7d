/*
 * Broadcasts a changed session over the event bus under the "tcp_session_change" key, for any
 * subscribers listening for that key.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Session
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object UpdateSessionTextCallback : (Session) -> Unit {
    override fun invoke(session: Session) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_session_change", session))
    }
}
