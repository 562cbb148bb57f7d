/*
 * Exposes a fixed version name and the build's version code as static properties.
 */
package com.norrarix.ddbeslibrary

import kotlin.jvm.JvmStatic

object HostVersionProvider {
    @JvmStatic
    val versionName: String
        get() = "5.2.0"

    @JvmStatic
    val versionCode: Int
        get() = BuildConfig.VERSION_CODE
}
