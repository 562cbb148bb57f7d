/*
 * Takes no argument, logs a fixed local-storage failure note, then passes a fixed failure message
 * to onFailer.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

class OffLineMsgFailureLogCallback(
    private val onFailer: (String) -> Unit
) : () -> Unit {
    override fun invoke() {

        Logger.i("----执行---", "----离线消息获取失败--本地存储错误--")
        onFailer("拉取离线消息失败")

    }
}
