/*
 * Handles the result of a step that runs before the email transfer. On "success", it builds a
 * Bundle holding one PDF id from the bean and asks the route service at /approval/provider to run
 * transFileToEmail. TransFileEmailResultHandler receives that outcome. Any other result does
 * nothing.
 */
package com.norrarix.ddbeslibrary.base

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.utils.StringUtils

class ShareFileEmailHandler(
    private val fileBean: ShareFileBean,
    private val fragment: CommonWebFragment
) : (String) -> Unit {
    override fun invoke(result: String) {
        //分享至邮件
        if (result == "success") {
            val data = Bundle()
            // approvePdfId takes priority when both ids are set. If neither id is non-blank, the
            // bundle is sent empty.
            if (StringUtils.isNotBlankAndEmpty(
                    fileBean.approvePdfId
                )
            ) {
                data.putString(
                    "approvePdfId",
                    fileBean.approvePdfId
                );
            } else if (StringUtils.isNotBlankAndEmpty(
                    fileBean.ticketPdfId
                )
            ) {
                data.putString(
                    "ticketPdfId",
                    fileBean.ticketPdfId
                );
            }
            // The navigation result is cast directly to RouteServiceProvider, so a missing or
            // differently typed provider makes this cast throw.
            val routeServiceProvider = ARouter.getInstance()
                .build("/approval/provider").navigation() as RouteServiceProvider
            routeServiceProvider.service(
                "transFileToEmail",
                data, TransFileEmailResultHandler(fragment)
            )
        }
    }

}
