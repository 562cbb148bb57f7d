/*
 * Holds a one-to-one send request as a no-argument Function0 so it can run later; invoking it
 * hands the stored context, user, single recipients and messages to
 * TranslatorHelper.translateMsgToSingleStart, with ChatSingleReceiveEvent as the callback.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

internal class TranslateMsgToSingleTask(
    private val context: Context,
    private val userId: String,
    private val singleList: List<OutMsgPersonBean>,
    private val transMsg: Message,
    private val messageList: List<Message>
) : Function0<Unit> {
    override fun invoke() {
        TranslatorHelper.translateMsgToSingleStart(
            context,
            userId,
            singleList,
            transMsg,
            ChatSingleReceiveEvent,
            messageList
        )
    }
}
