/*
 * Holds a group send request as a no-argument Function0 so it can run later; invoking it hands the
 * stored context, user, group recipients and messages to
 * TranslatorHelper.translateMsgToGroupStart, with ChatGroupReceiveEvent as the callback.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

internal class TranslateMsgToGroupTask(
    private val context: Context,
    private val userId: String,
    private val groupList: List<OutMsgPersonBean>,
    private val transMsg: Message,
    private val messageList: List<Message>
) : Function0<Unit> {
    override fun invoke() {
        TranslatorHelper.translateMsgToGroupStart(
            context,
            userId,
            groupList,
            transMsg,
            ChatGroupReceiveEvent,
            messageList
        )
    }
}
