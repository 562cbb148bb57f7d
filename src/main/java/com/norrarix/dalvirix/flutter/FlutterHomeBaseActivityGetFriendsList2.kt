/*
 * Failure callback for fetching friends; it only logs the error string it receives.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger

internal object FlutterHomeBaseActivityGetFriendsList2 : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i("---执行--获取好友列表失败--","---$it")
    }
}
