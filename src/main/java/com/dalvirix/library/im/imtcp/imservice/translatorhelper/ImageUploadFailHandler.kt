/*
 * Records a failed image upload for one recipient by advancing the counter it was given. When the
 * count equals the recipient list size, it marks the single-chat side done and, if the group side
 * is also done, completes the forward with no message.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

import java.io.File

import kotlin.jvm.internal.Ref

internal class ImageUploadFailHandler(
    private val size: Ref.IntRef,
    private val singlePersonList: List<OutMsgPersonBean>,
    private val mContext: Context
) : Function1<File, Unit> {
    override fun invoke(file: File) {
        size.element = size.element + 1
        if (size.element == singlePersonList.size) {
            TranslatorHelper.singleSendSuccess = true
            if (TranslatorHelper.groupSendSuccess) {
                TranslatorHelper.transMsgComplete(mContext, null)
            }
        }
        Logger.i("---执行---上传转发图片失败---", "---")
    }
}
