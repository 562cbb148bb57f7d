/*
 * Failure callback for loading the group list; it only logs the error message it receives.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger

internal object FlutterHomeBaseActivityGetGroupInfoList2 : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.i("---执行--获取群组列表失败--", "---$it")
    }
}
