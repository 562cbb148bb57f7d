/*
 * Failure callback for loading the friend list that logs the error text.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger

val FlutterHomeBaseActivityFriendsListFailure = {
    it:String ->
    Logger.i("---执行--获取好友列表失败--","---$it")
}
