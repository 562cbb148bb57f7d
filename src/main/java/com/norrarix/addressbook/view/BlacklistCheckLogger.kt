/*
 * Logs a fixed failure line for the blacklist check and ignores the message it receives.
 */
package com.norrarix.addressbook.view

import com.dalvirix.library.im.imtcp.Logger

object BlacklistCheckLogger : Function1<String, Unit> {
    override fun invoke(msg: String) {
        Logger.i("----执行--检查targetId是否在userId的黑名单列表中--", "------失败---")
    }

}
