package com.dalvirix.library.im.netutil.netbean

data class SenderUserInfoGroupBean(
    val avatar: String,
    val imUserId: String,
    val nickname: String,
    val userId: String
)
