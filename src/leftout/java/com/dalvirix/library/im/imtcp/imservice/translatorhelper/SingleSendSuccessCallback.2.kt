/*
 * Counts finished single-recipient sends in a shared counter and, once every recipient is counted,
 * reports the last message with code 1 and may complete the forward.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

import kotlin.jvm.internal.Ref

internal class SingleSendSuccessCallback(
    private val size: Ref.IntRef,
    private val singlePersonList: MutableList<OutMsgPersonBean>,
    private val onSuccess: Function2<Int, Message, Unit>,
    private val mContext: Context
) : Function1<Message?, Unit>{
    override fun invoke(message: Message?) {
        // Only the call that makes the count equal the recipient count gets through, e.g. the
        // third of 3 when counting from 0.
        size.element++
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            // Throws if that final call carries a null message.
            onSuccess(1,message!!)
            if (TranslatorHelper.groupSendSuccess) {
                TranslatorHelper.transMsgComplete(mContext, message)///转发完成
            }
        }
    }
}
