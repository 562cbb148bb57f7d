package com.norrarix.message.view.tcpimpages.session.tab

import com.norrarix.message.view.tcpimpages.session.SessionTag

data class SessionTypeData(val id: Int? = 0,
                           val name: String? = "",
                           private val tag: SessionTag = SessionTag.MSG,
                           var selected: Boolean = false)
