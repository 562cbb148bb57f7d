/*
 * A shared failure handler that logs a fixed note and discards the error text.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

object RefreshButtonStatusFailureCallback : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i("验证审批状态", "======单例拉取失败======")
    }
}
