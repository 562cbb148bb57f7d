/*
 * Writes the given error string to the log and does nothing else.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

object FriendListErrorCallback: Function1<String, Unit> {
    override fun invoke(p1: String) {
        Logger.i("---执行--获取好友列表失败--", "---" + p1)
    }

}
