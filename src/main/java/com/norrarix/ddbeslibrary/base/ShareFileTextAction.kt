/*
 * Sends WeChat a text naming the attachment, with its URL passed through Html.fromHtml so HTML
 * entities and tags become plain text first.
 */
package com.norrarix.ddbeslibrary.base

import android.text.Html

import com.norrarix.common.helper.WechatHelper

internal class ShareFileTextAction(
    private val helper: WechatHelper,
    private val fileBean: ShareFileBean
) : () -> Unit {
    override fun invoke() {
        helper.sendTextToWx("分享审批附件《" + fileBean.fileName + "》有效时间3天：\n" + Html.fromHtml(fileBean.fileUrl), fileBean.fileName)
    }

}
