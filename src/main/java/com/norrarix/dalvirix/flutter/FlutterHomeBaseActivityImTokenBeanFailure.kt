package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.base.BaseApplication

/**
 * Marks the IM token as still needed so it is requested again.
 */
val FlutterHomeBaseActivityImTokenBeanFailure = {
    it:String ->
    Logger.i("---执行--长链接--","----获取imToken---失败一次-----")
    BaseApplication.needGetImToken = true
}
