/*
 * Failure callback for one group send. It counts the answer toward the group total just as a
 * success does, so the group phase still finishes, and it shows a toast on every call.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.toast
import kotlin.jvm.internal.Ref

internal class GroupSendFailure12(
    private val size: Ref.IntRef,
    private val groupPersonList: List<OutMsgPersonBean>,
    private val context: Context
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        if (++size.element == groupPersonList.size) {
            TranslatorHelper.groupSendSuccess = true
            if (TranslatorHelper.singleSendSuccess) {
                // No sent message exists on this path, so completion gets null.
                TranslatorHelper.transMsgComplete(context, null)
            }
        }
        toast("发送失败")
    }
}
