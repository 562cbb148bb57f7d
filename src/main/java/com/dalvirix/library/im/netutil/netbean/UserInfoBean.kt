package com.dalvirix.library.im.netutil.netbean

//用户信息
data class UserInfoBean(
    val avatar: String = "",
    val imUserId: String = "",
    val nickname: String = "",
    val userId: String = "",
)
