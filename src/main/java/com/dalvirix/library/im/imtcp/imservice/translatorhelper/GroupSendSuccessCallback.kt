/*
 * Counts one successful group send on the shared counter. The call that makes the count equal the
 * group list size marks the group half done, reports it and may end the forward.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

import kotlin.jvm.internal.Ref

internal class GroupSendSuccessCallback(
    private val size: Ref.IntRef,
    private val groupPersonList: List<OutMsgPersonBean>,
    private val onSuccess: ((type: Int, transMsg: Message) -> Unit),
    private val context: Context
) : Function1<Message?, Unit> {
    override fun invoke(message: Message?) {
        size.element += 1
        if (size.element == groupPersonList.size) {
            TranslatorHelper.groupSendSuccess = true
            // Type 2 stands for the group side, and SingleSendSuccessCallback reports 1.
            onSuccess(2, message!!)
            if (TranslatorHelper.singleSendSuccess) //两者都有，则结束转发，onsuccess
                TranslatorHelper.transMsgComplete(context, message)
        }
    }
}
