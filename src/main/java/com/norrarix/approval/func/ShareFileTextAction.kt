/*
 * Zero-argument action that sends a WeChat text message naming the attachment, saying its link is
 * valid for three days, and adding the link.
 */
package com.norrarix.approval.func

import android.text.Html

import com.norrarix.common.helper.WechatHelper
import com.norrarix.ddbeslibrary.base.ShareFileBean

internal class ShareFileTextAction(
    private val helper: WechatHelper,
    private val fileBean: ShareFileBean
) : () -> Unit {
    override fun invoke() {
        helper.sendTextToWx(
            "分享审批附件《${fileBean.fileName}》有效时间3天：\n" +
                    "${Html.fromHtml(fileBean.fileUrl)}",
            fileBean.fileName
        )
    }
}
