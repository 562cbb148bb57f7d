/*
 * Lazily reads the version name and code through MMKVUtil, falling back to fixed or build values
 * when they are unset.
 */
package com.norrarix.ddbeslibrary

import com.norrarix.ddbeslibrary.utils.MMKVUtil

class VersionConfig {
    val versionName: String? by lazy {
        val versionName = MMKVUtil.getString("version_name")

        if (versionName.isNullOrBlank()) "5.2.0" else versionName
    }
    val versionCode: Int by lazy {
        val storedVersionCode = MMKVUtil.getInt("version_code", 0)
        // A stored 0 and the default 0 both select BuildConfig.
        if (storedVersionCode == 0) BuildConfig.VERSION_CODE else storedVersionCode
    }
    val versionCode2: Int = BuildConfig.VERSION_CODE
    val versionDesc: String? = "1.修改了一些bug，优化了用户体验;"

}
