/*
 * Counts one successful single-chat send. The call that brings the shared counter to the single
 * list size flags the single half finished, reports type 1 with that message, and ends the forward
 * if the group half has finished.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

import kotlin.jvm.internal.Ref

internal class SingleSendSuccessCallback(
    private val size: Ref.IntRef,
    private val singlePersonList: List<OutMsgPersonBean>,
    private val onSuccess: ((type: Int, transMsg: Message) -> Unit),
    private val context: Context
) : Function1<Message?, Unit> {
    override fun invoke(msg: Message?) {
        Logger.i("--验证转发-", "--文件发送成功====")
        size.element += 1
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            // Type 1 is the single side.
            onSuccess(1, msg!!)
            if (TranslatorHelper.groupSendSuccess) //两者都有，则结束转发，onsuccess
                TranslatorHelper.transMsgComplete(context, msg)
        }
    }
}
