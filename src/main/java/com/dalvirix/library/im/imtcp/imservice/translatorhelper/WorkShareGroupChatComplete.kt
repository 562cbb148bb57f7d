/*
 * Callback that hands each message to TranslatorHelper.sendWorkShareMsgComplete and does no other
 * work of its own.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

internal object WorkShareGroupChatComplete : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        TranslatorHelper.sendWorkShareMsgComplete(message)
    }
}
