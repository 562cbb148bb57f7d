// Stand-in for Huawei RTC SDK's Logger (com.huawei.allplatform.utils.logger).
package com.huawei.allplatform.utils.logger

import android.util.Log

object Logger {
    @JvmStatic fun d(tag: String?, msg: String?) = Log.d(tag, msg ?: "")
    @JvmStatic fun i(tag: String?, msg: String?) = Log.i(tag, msg ?: "")
    @JvmStatic @JvmOverloads fun e(tag: String?, msg: String?, tr: Throwable? = null) = Log.e(tag, msg ?: "", tr)
}
