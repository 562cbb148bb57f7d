/*
 * Failure callback for fetching offline notice sessions that logs the error text.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger

val FlutterHomeBaseActivityOffLineNoticeSessionListFailure = {
    it:String ->
    Logger.i("---会话列表---", "--获取离线会话(通知)--失败-$it")
}
