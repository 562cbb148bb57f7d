/*
 * Tracks emitted single-chat messages through a shared counter. Once the count equals the list
 * size it flags the single side done, gives onSuccess code 1 and that message, and finishes the
 * forward if the group side has finished.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import kotlin.jvm.internal.Ref

private class SingleSendSuccessCallbackC(
    private val size: Ref.IntRef,
    private val singlePersonList: MutableList<OutMsgPersonBean>,
    private val onSuccess: (Int, Message) -> Unit,
    private val context: Context,
) : (Message?) -> Unit {
    override fun invoke(it: Message?) {
        size.element++
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            // This needs a non-null message on the last call, or !! throws.
            onSuccess(1, it!!)
            if (TranslatorHelper.groupSendSuccess) {
                // The last message is given to transMsgComplete.
                TranslatorHelper.transMsgComplete(context, it)
            }
        }
    }
}
