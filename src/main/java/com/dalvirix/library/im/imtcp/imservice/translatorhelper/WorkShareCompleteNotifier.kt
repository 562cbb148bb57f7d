/*
 * A single-argument callback that passes every message on to
 * TranslatorHelper.sendWorkShareMsgComplete.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

internal object WorkShareCompleteNotifier : Function1<Message, Unit> {
    override fun invoke(it: Message) {
        TranslatorHelper.sendWorkShareMsgComplete(it)
    }
}
