/*
 * Runs after a share step. If the result is exactly "success", it asks the approval route service
 * to send the shared PDF by email. It then shows a confirmation toast only when that service also
 * reports "success". Any other result at either step does nothing.
 */
package com.norrarix.approval.func

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.base.ShareFileBean
import com.norrarix.ddbeslibrary.utils.StringUtils

class ShareFileToEmailCallback(
    private val fileBean: ShareFileBean,
    private val fragment: ApproveWebFragment
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result == "success") {
            val bundle = Bundle()
            // Only one id is sent. approvePdfId is used when present and ticketPdfId is the
            // fallback. If neither is present, the bundle goes to the service empty.
            if (StringUtils.isNotBlankAndEmpty(fileBean.approvePdfId)) {
                bundle.putString("approvePdfId", fileBean.approvePdfId)
            } else if (StringUtils.isNotBlankAndEmpty(fileBean.ticketPdfId)) {
                bundle.putString("ticketPdfId", fileBean.ticketPdfId)
            }
            val provider = ARouter.getInstance().build("/approval/provider")
                .navigation() as RouteServiceProvider
            provider.service(
                "transFileToEmail",
                bundle
            ) { call ->
                if ("success" == call) {
                    fragment.showToast("已发送到邮箱，请注意查收！")
                }
            }
        }
    }
}
