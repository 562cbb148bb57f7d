/*
 * After a "success" result, asks the routed approval provider to email a PDF and picks which PDF
 * id to send. The provider's answer goes to TransFileResultCallback, which shows a confirmation
 * toast. Any other result does nothing.
 */
package com.norrarix.approval.func

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.base.ShareFileBean
import com.norrarix.ddbeslibrary.utils.StringUtils

internal class TransFileEmailCallback(
    private val fileBean: ShareFileBean,
    private val fragment: ApproveWebFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == "success") {
            val data = Bundle()
            with(StringUtils) {
                // The approval PDF id wins when both ids are set; if neither is set, the bundle is
                // sent to the provider empty.
                if (isNotBlankAndEmpty(fileBean.approvePdfId)) {
                    data.putString("approvePdfId", fileBean.approvePdfId)
                } else if (isNotBlankAndEmpty(fileBean.ticketPdfId)) {
                    data.putString("ticketPdfId", fileBean.ticketPdfId)
                }
            }
            val provider = ARouter.getInstance().build("/approval/provider")
                .navigation() as RouteServiceProvider
            provider.service(
                "transFileToEmail", data,
                TransFileResultCallback(fragment)
            )
        }
    }
}
