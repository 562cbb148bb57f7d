/*
 * Counts single-send successes in a shared IntRef; at exactly singlePersonList.size it sets
 * singleSendSuccess, calls onSuccess, and calls onComplete only if groupSendSuccess is already
 * set, so whichever side finishes last completes.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import kotlin.jvm.internal.Ref

internal class SingleSendCallback(
    private val size: Ref.IntRef,
    private val singlePersonList: List<OutMsgPersonBean>,
    private val onSuccess:((Message)->Unit),
    private val onComplete:((Message)->Unit)
):(Message?)->Unit {
    override fun invoke(msg: Message?) {
        size.element += 1
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            // The final call must pass a non-null message, since msg!! throws on null.
            onSuccess(msg!!)
            if (TranslatorHelper.groupSendSuccess){
                onComplete(msg)
            }
        }
    }
}
