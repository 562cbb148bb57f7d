package com.norrarix.flutter

/**
 * 用来申请结构报文数据
 */
data class EventApplyInfoData(val routeName: String, val argument: Any)
