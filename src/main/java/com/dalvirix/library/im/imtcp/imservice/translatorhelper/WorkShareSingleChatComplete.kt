/*
 * Same as the group variant: each message goes unchanged to
 * TranslatorHelper.sendWorkShareMsgComplete, with no other work.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

internal object WorkShareSingleChatComplete : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        TranslatorHelper.sendWorkShareMsgComplete(message)
    }

}
