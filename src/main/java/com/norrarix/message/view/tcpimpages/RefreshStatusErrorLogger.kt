/*
 * Singleton (String) -> Unit error handler that ignores its argument and logs a fixed line.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

internal object RefreshStatusErrorLogger : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i("验证审批状态", "======单例拉取失败======")
    }
}
