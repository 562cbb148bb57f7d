/*
 * Handles a failed load of a local video for one recipient by counting it in the Ref.IntRef shared
 * by all recipients. When the count reaches the number of single-chat recipients, it marks single
 * sending done and finishes the forward if group sending is also done.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.File
import kotlin.jvm.internal.Ref

internal class LocalVideoFailHandler(
	private val size: Ref.IntRef,
	private val singlePersonList: List<OutMsgPersonBean>,
	private val mContext: Context
) : (File) -> Unit {
	override fun invoke(localVideoFile: File) {
		//本地路径加载异常
		size.element++
		if (size.element == singlePersonList.size) {
			TranslatorHelper.singleSendSuccess = true
			if (TranslatorHelper.groupSendSuccess) {
				TranslatorHelper.transMsgComplete(mContext, null)
			}
		}
		ToastUtil.show(mContext, "发送失败")
	}
}
