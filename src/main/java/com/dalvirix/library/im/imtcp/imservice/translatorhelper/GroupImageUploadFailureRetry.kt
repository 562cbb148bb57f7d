/*
 * Records a failed image upload for one group by increasing the shared counter. The callback that
 * reaches groupPersonList.size sets groupSendSuccess, calls transMsgComplete with null if the
 * single-chat flag is set, and logs the file.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import java.io.File
import kotlin.jvm.internal.Ref

internal class GroupImageUploadFailureRetry(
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
