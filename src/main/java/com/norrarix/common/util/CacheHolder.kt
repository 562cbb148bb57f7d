/*
 * Shared base for cache objects: empty init and onLogout hooks to override, MMKV key removal, and
 * logging under one cache tag.
 */
package com.norrarix.common.util

import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.miravia.lib.cachedweb.LogUtil

interface CacheHolder {
    /** 应用启动时把缓存读进内存 */
    fun init() {
    }

    /** 退出登录时清掉本账号的缓存 */
    fun onLogout() {
    }

    fun clearCache(key: String) {
        // A key that is not present is left alone.
        if (MMKVUtil.containKey(key)) {
            MMKVUtil.clearByKey(key)
        }
    }

    fun showLog(msg: String) {
        LogUtil.showLog(msg, "cache__>>")
    }
}
