/*
 * Holds an in-process back-listener timestamp and saves any object to MMKV as Gson JSON under a
 * caller-given key.
 */
package com.norrarix.common.util

import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil

object CacheHelper : CacheHolder {
    var globalBackListenerTime = 0L
        /**
         * The JVM name change avoids a signature clash with setGlobalBackListenerTime.
         */
        @JvmName("putGlobalBackListenerTime") set

    fun setGlobalBackListenerTime(time: Long) {
        globalBackListenerTime = time
    }

    fun onCache(key: String, any: Any) {
        MMKVUtil.saveString(key, GsonUtil.toJson(any))
    }
}
