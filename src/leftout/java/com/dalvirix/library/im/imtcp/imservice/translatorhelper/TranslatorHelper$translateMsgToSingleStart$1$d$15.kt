/*
 * Counts each failed single send toward the recipient total. When the total is reached it finishes
 * without a message if the group side is done, and every error is toasted.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.toast
import kotlin.jvm.internal.Ref

private class SingleSendErrorCallbackB(
    private val size: Ref.IntRef,
    private val singlePersonList: MutableList<OutMsgPersonBean>,
    private val context: Context,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        size.element++
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            if (TranslatorHelper.groupSendSuccess) {
                TranslatorHelper.transMsgComplete(context, null)
            }
        }
        // The toast appears on every failure, and a null message prints as "null".
        toast(e.message.toString())
    }
}
