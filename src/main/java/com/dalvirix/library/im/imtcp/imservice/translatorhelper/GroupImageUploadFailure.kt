/*
 * Counts a failed image upload for one group toward the forward's shared total. When the count
 * reaches groupPersonList.size, it sets groupSendSuccess and, if the single sends are done,
 * completes the forward with a null message, then logs the file.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import java.io.File
import kotlin.jvm.internal.Ref

internal class GroupImageUploadFailure(
    private val size: Ref.IntRef,
    private val groupPersonList: MutableList<OutMsgPersonBean>,
    private val mContext: Context
) : (File) -> Unit {

    override fun invoke(it: File) {
        size.element++
        if (size.element == groupPersonList.size) {
            TranslatorHelper.groupSendSuccess = true
            if (TranslatorHelper.singleSendSuccess) {
                TranslatorHelper.transMsgComplete(mContext, null)
            }
        }
        Logger.i("---执行---上传转发图片失败---", "---$it")
    }
}
