/*
 * Records a failed group send by adding one to the shared counter. When the count reaches the
 * group list size, it marks the group half done and ends the forward if the single half is done
 * too.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.toast

import kotlin.jvm.internal.Ref

internal class GroupSendErrorCallback2(
    private val size: Ref.IntRef,
    private val groupPersonList: List<OutMsgPersonBean>,
    private val context: Context
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        size.element += 1
        if (size.element == groupPersonList.size) {
            TranslatorHelper.groupSendSuccess = true
            //群消息：发送完成
            if (TranslatorHelper.singleSendSuccess) //两者都有，则结束转发，onsuccess
                TranslatorHelper.transMsgComplete(context, null)
        }
        // A null message text shows as "null".
        toast(e.message.toString())
    }
}
