/*
 * Success callback for one group send. Because the IntRef is shared by reference, each callback
 * holding it advances one common count.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import kotlin.jvm.internal.Ref

internal class GroupSendSuccess17(
    private val size: Ref.IntRef,
    private val groupPersonList: List<OutMsgPersonBean>,
    private val onSuccess: (Int, Message) -> Unit,
    private val context: Context
) : Function1<Message?, Unit> {
    override fun invoke(message: Message?) {
        // Only the last answered group send reports back
        if (++size.element == groupPersonList.size) {
            // With 4 recipients and a count starting at 0, only the fourth answer makes the count
            // 4 and arrives here.
            TranslatorHelper.groupSendSuccess = true
            onSuccess.invoke(2, message!!)
            // Completion also waits on the single side's flag.
            if (TranslatorHelper.singleSendSuccess) {
                TranslatorHelper.transMsgComplete(context, message)
            }
        }
    }
}
