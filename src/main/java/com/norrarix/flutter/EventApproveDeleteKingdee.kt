package com.norrarix.flutter

/**
 * 用来刷新删除
 */
data class EventApproveDeleteKingdee(val name: String? = "")
