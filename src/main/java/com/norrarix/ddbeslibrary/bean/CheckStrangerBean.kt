package com.norrarix.ddbeslibrary.bean

/**
 * Both default to 0, which reads as an active account, strangers allowed.
 */
data class CheckStrangerBean(
    //1:注销了,0:没有注销
      val logout: Int = 0,
    //仅好友看,0:可陌生人看,1:好友关闭
      val strangerSwitch: Int = 0
)
