package com.norrarix.ddbeslibrary.utils

import android.content.Context

/** The app's WeChat Open Platform id, used to register with the WeChat SDK. */
const val APP_ID_WX = "wx6d5c1e9a0b2f3c47"

/**
 * Where downloads go: "<external cache, else cache>/dalvirix/download". BaseApplication sets it
 * when the app starts.
 */
var DOWNLOAD_DIR: String = ""

/** The folder the app's update apk is downloaded to: [DOWNLOAD_DIR], worked out from [context] if unset. */
fun getApkDownloadDir(context: Context): String {
    if (DOWNLOAD_DIR.isEmpty()) {
        DOWNLOAD_DIR = (context.externalCacheDir ?: context.cacheDir).absolutePath + "/dalvirix/download"
    }
    return DOWNLOAD_DIR
}
