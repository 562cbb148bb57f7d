/*
 * Holds one bot row; type chooses its layout in GroupBotCustomParseAdapter.
 */
package com.norrarix.message.view.tcpimpages.imadapter.chat_bot

data class BotUIData(
    val type: Int,
    val title: String,
    val content: String,
    val leftColor:String,
    val rightColor:String,
)
