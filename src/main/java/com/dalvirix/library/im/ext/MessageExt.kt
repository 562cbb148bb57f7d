@file:JvmName("MessageExt")

package com.dalvirix.library.im.ext

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ImRecordBody
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * Message types as the chat screens use them: 1 text, 2 voice, 3 image, 4 emoji, 5 video, 6 file,
 * 7 location, 9 recalled, 16/17 @ messages, 23 quote, 26 chat record, 100 team invite, 999 bot.
 */
private val CONTENT_TYPES = setOf(1, 2, 3, 4, 5, 6, 7, 16, 17, 23, 26, 100, 999)
private val TEXT_TYPES = setOf(1, 16, 17, 23, 999)
private val QUOTE_TYPES = setOf(1, 2, 3, 4, 5, 6, 7, 16, 17, 23, 26, 100, 999)

/** A message may be recalled within two minutes of sending. */
private const val WITHDRAW_WINDOW = 2 * 60 * 1000L

/** Received messages are shown on the left. */
@get:JvmName("isLeftMessage")
val Message.isLeft: Boolean
    get() = msgFrom == 2

fun Message.isLeft(): Boolean = msgFrom == 2

fun Message.isSingle(): Boolean = sessionType == 1

fun Message.isGroup(): Boolean = sessionType == 2 || sessionType == 50000

fun Message.isBot(): Boolean = msgType == 999

fun Message.isRecallType(): Boolean = msgType == 9

/** Only content messages open the long-press menu; tips, notices and recalled ones do not. */
fun Message.canLongClick(): Boolean = msgType in CONTENT_TYPES

fun Message.canCopy(): Boolean = msgType in TEXT_TYPES

/** A bot card can be copied when it carries text. */
fun Message.botCanCopy(): Boolean = !text.isNullOrBlank()

/** Forwarding and multi-select: content other than voice, and only once it was sent. */
fun Message.canSelect(): Boolean = msgType in CONTENT_TYPES && msgType != 2 && isSuccess == 1

fun Message.canQuote(): Boolean = msgType in QUOTE_TYPES && isSuccess == 1

/** Own, delivered messages sent less than two minutes ago. */
fun Message.canWithDraw(): Boolean {
    if (msgFrom != 1 || isSuccess != 1 || msgType !in CONTENT_TYPES) return false
    val time = sendTime ?: return false
    return System.currentTimeMillis() - time <= WITHDRAW_WINDOW
}

/** Gives a recalled message the text the chat shows in its place. */
fun Message.generateTextFromReCall() {
    text = if (msgFrom == 1) "你撤回了一条消息" else "${sendName ?: ""}撤回了一条消息"
}

/** The record a type-26 message carries in extendOne; null for any other message or bad JSON. */
fun Message.loadImRecord(): ImRecordBody? {
    if (msgType != 26 || extendOne.isNullOrBlank()) return null
    return try {
        GsonUtil.fromJson(extendOne, ImRecordBody::class.java)
    } catch (e: Exception) {
        null
    }
}

@JvmName("loadImRecordOf")
fun loadImRecord(message: Message): ImRecordBody? = message.loadImRecord()

/** The title of a chat record: the one it carries, or one made from the conversation. */
fun Message.recordAlias(): String {
    loadImRecord()?.title?.takeIf { it.isNotBlank() }?.let { return it }
    return if (isGroup()) "群聊的聊天记录" else "${sendName ?: ""}的聊天记录"
}

/** The preview of a chat record in the session list and the forward picker. */
fun Message.recordTextContent(): String =
    if (msgType == 26) "[聊天记录]" + recordAlias() else text ?: ""
