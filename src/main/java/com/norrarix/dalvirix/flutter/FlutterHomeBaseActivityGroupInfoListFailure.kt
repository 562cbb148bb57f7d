/*
 * Failure callback for loading the group list that logs the error text.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger

val FlutterHomeBaseActivityGroupInfoListFailure = {
    it:String ->
    Logger.i("---执行--获取群组列表失败--","---$it")
}
