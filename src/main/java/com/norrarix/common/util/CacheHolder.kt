package com.norrarix.common.util

import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.miravia.lib.cachedweb.LogUtil

interface CacheHolder {
    /**
     * Removes key from MMKV only when present; an absent key does nothing.
     */
    fun clearCache(key: String) {
        if (MMKVUtil.containKey(key)) {
            MMKVUtil.clearByKey(key)
        }
    }

    fun showLog(msg: String) {
        LogUtil.showLog(msg, "cache__>>")
    }
}
