/*
 * Logs an offline-message fetch error, then hands the callback a fixed failure text rather than
 * the raw error.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

internal class OffLineMsgFailHandler(private val onFailer: (String) -> Unit) : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        Logger.i("----执行---", "----离线消息获取失败----" + errorMsg)
        onFailer("拉取离线消息失败")
    }
}
