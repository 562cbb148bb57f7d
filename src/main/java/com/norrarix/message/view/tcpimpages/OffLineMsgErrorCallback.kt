/*
 * Logs the raw offline-fetch error text, then passes a fixed failure message to onFailer.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

class OffLineMsgErrorCallback(

    private val onFailer: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i("----执行---", "----离线消息获取失败----" + it)

        onFailer("拉取离线消息失败")
    }
}
