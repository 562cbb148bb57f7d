/*
 * Failure callback for the offline session request; it logs the error string it receives under a
 * fixed tag and does nothing else.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger

internal object FlutterHomeBaseActivityGetOffLineSessionListFromNet2 : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i(
            "---会话列表---", "--获取离线会话(单聊群聊)--失败-$it"
        )
    }
}
