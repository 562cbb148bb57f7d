/*
 * Failure callback for fetching the friend list; it only logs the error message.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

internal object FriendListFailCallback : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        Logger.i("---执行--获取好友列表失败--", "---$errorMsg")
    }
}
