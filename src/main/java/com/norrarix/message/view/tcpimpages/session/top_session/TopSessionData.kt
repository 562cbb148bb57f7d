package com.norrarix.message.view.tcpimpages.session.top_session

import com.dalvirix.library.im.imtcp.dbbean.Session

data class TopSessionData(
    private val sessionId: String? = "",
    val isButton: Boolean = false,
    val hiddenItemCount: Int? = 0,
    val session: Session? = null,
    private val time: Long? = 0L)
