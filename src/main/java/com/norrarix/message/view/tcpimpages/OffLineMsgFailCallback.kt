/*
 * Failure callback for fetching offline messages; it logs the raw error and then gives onFailer a
 * fixed text instead of that error.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

internal class OffLineMsgFailCallback(
    private val onFailer: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        Logger.i("----执行---", "----离线消息获取失败----" + errorMsg)
        onFailer("拉取离线消息失败")
    }
}
