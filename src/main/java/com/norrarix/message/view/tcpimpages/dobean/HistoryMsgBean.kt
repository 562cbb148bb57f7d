/*
 * A serializable row for one message in a chat-history list, holding display fields and what is
 * needed to reopen the chat. Equality and hashing use sessionId alone, so beans for different
 * messages in the same session compare equal in sets and maps.
 */
package com.norrarix.message.view.tcpimpages.dobean

import java.io.Serializable

class HistoryMsgBean(val sessionId: String) : Serializable {

    companion object {
        /**
         * A fixed id keeps serialized beans readable as long as it is unchanged.
         */
        const val serialVersionUID: Long = 101
    }

    /**
     * 消息的唯一Id
     */
    var msgId: String = ""

    /**
     * APP 云平台发送消息接收方id（存在跟 sessionId相同的情况，单聊情况）
     */
    var appChatId: String = ""

    /**
     * 企业Id
     */
    var companyId: String = ""

    /**
     * 后台消息发送时间
     */
    var time: Long = 0

    /**
     * 聊天记录列表展示头像
     */
    var targetLogo: String = ""

    /**
     * 聊天记录列表展示标题
     */
    var targetName: String = ""

    /**
     * 搜索内容
     */
    var content: String = ""

    /**
     * 聊天类型  1：单聊   2：群聊
     */
    var sessionType: Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryMsgBean) return false
        return sessionId == other.sessionId
    }

    /**
     * The hash uses only sessionId, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return sessionId.hashCode()
    }

    override fun toString(): String {
        return "HistoryMsgBean(sessionId=$sessionId)"
    }

}
