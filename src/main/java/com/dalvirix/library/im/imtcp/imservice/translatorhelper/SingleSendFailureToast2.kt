/*
 * Counts a failed single-recipient send toward the recipient total so the phase still finishes,
 * completing the forward with no message if the group flag is set.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.toast

import kotlin.jvm.internal.Ref

internal class SingleSendFailureToast2(
    private val size: Ref.IntRef,
    private val singlePersonList: MutableList<OutMsgPersonBean>,
    private val mContext: Context
) : Function1<Throwable, Unit>{
    override fun invoke(it: Throwable) {
        size.element++
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            if (TranslatorHelper.groupSendSuccess) {
                TranslatorHelper.transMsgComplete(mContext, null)///转发完成
            }
        }
        // Fixed text, shown on every failure whatever the error was.
        toast("发送失败")
    }
}
