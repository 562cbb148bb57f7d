/*
 * Failure callback for fetching the IM token: it logs the failure and sets the shared
 * BaseApplication.needGetImToken flag to true.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.base.BaseApplication

internal object FlutterHomeBaseActivityGetImTokenBean2 : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i(
            "---执行--长链接--",
            "----获取imToken---失败一次-----"
        )
        BaseApplication.needGetImToken = true
    }
}
