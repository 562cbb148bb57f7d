/*
 * Tallies successful group sends against the group list size. On the final one it flags the group
 * half finished and calls onSuccess with type 2.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

import kotlin.jvm.internal.Ref

internal class GroupSendSuccessCallback3(
    private val size: Ref.IntRef,
    private val groupPersonList: List<OutMsgPersonBean>,
    private val onSuccess: ((type: Int, transMsg: Message) -> Unit),
    private val context: Context
) : Function1<Message?, Unit> {
    override fun invoke(msg: Message?) {
        size.element += 1
        if (size.element == groupPersonList.size) {
            TranslatorHelper.groupSendSuccess = true
            onSuccess(2, msg!!)
            // The other half's flag is checked here, so whichever half finishes last triggers
            // completion.
            if (TranslatorHelper.singleSendSuccess) //两者都有，则结束转发，onsuccess
                TranslatorHelper.transMsgComplete(context, msg)
        }
    }
}
