package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

/**
 * 描述: 多端同步消息的bean
 */
data class MultilSynchronizeMsgBean(
    var handleType: Int = 0,//1.群聊名称 2.群聊头像 3.免打扰 4.置顶
    var handleId: String = "",
    var appChatId: String = "",
    var name: String = "",
    var headerUrl: String = "",
    var switchStatus: Int = 0,//1是开启 0是关闭
) : Serializable
