/*
 * Failure callback for the offline notice session request; it logs the error string it receives
 * under a fixed tag.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger

internal object FlutterHomeBaseActivityGetOffLineNoticeSessionListFromNet2 : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i(
            "---会话列表---", "--获取离线会话(通知)--失败-$it"
        )
    }
}
