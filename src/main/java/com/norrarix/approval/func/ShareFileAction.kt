/*
 * Sends the file's name and link to WeChat as text through the helper. The link goes through
 * Html.fromHtml, so HTML entities become plain characters in the message.
 */
package com.norrarix.approval.func

import android.text.Html
import com.norrarix.common.helper.WechatHelper
import com.norrarix.ddbeslibrary.base.ShareFileBean

class ShareFileAction(private val helper: WechatHelper, private val fileBean: ShareFileBean) : () -> Unit {
    override fun invoke() {
        helper.sendTextToWx(
            "分享审批附件《${fileBean.fileName}》有效时间3天：\n${Html.fromHtml(fileBean.fileUrl)}",
            fileBean.fileName
        )
    }
}
