/*
 * Counts one group recipient's failed send on a counter shared by reference, shows the error text,
 * and may end the forward once every group recipient is counted.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.toast

import kotlin.jvm.internal.Ref

internal class GroupSendErrorCallback(
    private val size: Ref.IntRef,
    private val groupPersonList: List<OutMsgPersonBean>,
    private val context: Context
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        size.element += 1
        if (size.element == groupPersonList.size) {
            // This flag is set on failure too, so it marks the group half as finished.
            TranslatorHelper.groupSendSuccess = true
            //群消息：发送完成
            if (TranslatorHelper.singleSendSuccess) //两者都有，则结束转发，onsuccess
                TranslatorHelper.transMsgComplete(context, null)
        }
        toast(e.message.toString())
    }
}
