/*
 * Counts a failed group send on the shared counter and always shows a fixed failure text instead
 * of the error's own message.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.toast

import kotlin.jvm.internal.Ref

internal class GroupSendErrorCallback3(
    private val size: Ref.IntRef,
    private val groupPersonList: List<OutMsgPersonBean>,
    private val context: Context
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        size.element += 1
        // The check is exact equality, so with 3 group recipients only the third counted call
        // enters.
        if (size.element == groupPersonList.size) {
            TranslatorHelper.groupSendSuccess = true
            //群消息：发送完成
            if (TranslatorHelper.singleSendSuccess) //两者都有，则结束转发，onSuccess
                TranslatorHelper.transMsgComplete(context, null)
        }
        toast("发送失败")
    }
}
