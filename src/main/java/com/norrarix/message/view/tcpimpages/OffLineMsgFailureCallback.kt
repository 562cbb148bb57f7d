/*
 * Logs a local storage failure while fetching offline messages, then hands a fixed failure message
 * to onFailer.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

internal class OffLineMsgFailureCallback(
        private val onFailer: (message: String) -> Unit
) : () -> Unit {
    override fun invoke() {
        Logger.i("----执行---", "----离线消息获取失败--本地存储错误--")
        onFailer("拉取离线消息失败")
    }
}
