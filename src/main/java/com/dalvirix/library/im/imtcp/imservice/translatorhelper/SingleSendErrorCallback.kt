/*
 * Counts one failed single-chat send on the shared counter. At the single list size it flags the
 * single half finished and ends the forward if the group half is also done. It also shows a fixed
 * failure text.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.toast

import kotlin.jvm.internal.Ref

internal class SingleSendErrorCallback(
    private val size: Ref.IntRef,
    private val singlePersonList: List<OutMsgPersonBean>,
    private val context: Context
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        size.element += 1
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            if (TranslatorHelper.groupSendSuccess) //两者都有，则结束转发，onsuccess
                TranslatorHelper.transMsgComplete(context, null)
        }
        toast("发送失败")
    }
}
