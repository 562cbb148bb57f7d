package com.dalvirix.library.im.netutil.netbean

import java.util.ArrayList

data class ReadMsgBean(
    val msgId: ArrayList<String>
)
