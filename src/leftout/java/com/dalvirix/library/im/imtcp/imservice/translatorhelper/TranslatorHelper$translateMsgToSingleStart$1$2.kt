/*
 * Counts finished file sends through a shared counter. When the count equals the recipient list
 * size, it flags the single-chat half done, and it completes the whole forward with no message if
 * the group half is already done.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import java.io.File
import kotlin.jvm.internal.Ref

private class SingleSendFileCallback(
    private val size: Ref.IntRef,
    private val singlePersonList: MutableList<OutMsgPersonBean>,
    private val context: Context,
) : (File) -> Unit {
    override fun invoke(it: File) {
        // The check is exact equality. With 3 recipients, only the third call fires, and any later
        // call does nothing.
        size.element++
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            if (TranslatorHelper.groupSendSuccess) {
                TranslatorHelper.transMsgComplete(context, null)
            }
        }
    }
}
