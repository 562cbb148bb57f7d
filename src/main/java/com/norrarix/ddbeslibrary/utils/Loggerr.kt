package com.norrarix.ddbeslibrary.utils

import android.util.Log

import com.miravia.lib.cachedweb.LogUtil

/**
 * Info log with a tag; silent when the shared debug switch (LogUtil.debug) is off.
 */
object Loggerr {
    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (LogUtil.debug) {
            Log.i(tag ?: "Loggerr", msg ?: "null")
        }
    }
}
