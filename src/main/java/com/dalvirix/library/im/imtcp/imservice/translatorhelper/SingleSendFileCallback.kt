/*
 * Counts finished file sends in a shared counter; once it equals the recipient count, flags single
 * sending done and, if group sending finished too, calls transMsgComplete.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import java.io.File
import kotlin.jvm.internal.Ref

internal class SingleSendFileCallback(
    private val sentCount: Ref.IntRef,
    private val personList: List<OutMsgPersonBean>,
    private val context: Context
) : (File) -> Unit {
    override fun invoke(file: File) {
        // With three recipients, the third call brings the count to 3.
        sentCount.element++
        if (sentCount.element == personList.size) { // 单聊全部发送完成
            TranslatorHelper.singleSendSuccess = true
            if (TranslatorHelper.groupSendSuccess) {
                TranslatorHelper.transMsgComplete(context, null)
            }
        }
    }
}
