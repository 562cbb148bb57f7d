/*
 * On a "success" result, asks the "/approval/provider" route service to email a PDF. The lookup
 * result is cast to RouteServiceProvider, so a provider of another type throws ClassCastException.
 * The outcome of the transfer is reported through ShareFileResultAction.
 */
package com.norrarix.ddbeslibrary.base

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.utils.StringUtils

internal class ShareFileServiceAction(
    private val fileBean: ShareFileBean,
    private val fragment: CommonWebFragment
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result == "success") {
            val bundle = Bundle()
            // approvePdfId wins when both ids are set. When neither id is set, an empty bundle is
            // still sent.
            if (StringUtils.isNotBlankAndEmpty(fileBean.approvePdfId)) {
                bundle.putString("approvePdfId", fileBean.approvePdfId)
            } else if (StringUtils.isNotBlankAndEmpty(fileBean.ticketPdfId)) {
                bundle.putString("ticketPdfId", fileBean.ticketPdfId)
            }
            (ARouter.getInstance().build("/approval/provider")
                .navigation() as RouteServiceProvider).service(
                "transFileToEmail",
                bundle,
                ShareFileResultAction(fragment)
            )
        }
    }
}
