package com.dalvirix.library.im.netutil.netbean

data class OffLineUnReadApproCountBean(
    val count: Int = 0,
    val tag: String = "",
    val type: Int = 0
)
