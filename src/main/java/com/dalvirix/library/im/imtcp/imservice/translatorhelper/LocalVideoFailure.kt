/*
 * Failure callback that counts one recipient as finished, ends the group part once every recipient
 * is counted, and shows a failure toast.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.File
import kotlin.jvm.internal.Ref

internal class LocalVideoFailure(
    private val size: Ref.IntRef,
    private val groupPersonList: MutableList<OutMsgPersonBean>,
    private val mContext: Context
) : Function1<File, Unit> {

    override fun invoke(localVideoFile: File) {
        size.element += 1
        // Completion fires only on an exact match: with three recipients and a counter starting at
        // 0, the third finished callback reaches 3.
        if (size.element == groupPersonList.size) {
            TranslatorHelper.groupSendSuccess = true
            // The whole forward completes only when the single-chat part has also finished; null
            // means no message is passed on.
            if (TranslatorHelper.singleSendSuccess)
                TranslatorHelper.transMsgComplete(mContext, null)
        }
        ToastUtil.show(mContext, "发送失败")
    }

}
