package com.dravotia.rtcmeeting.utils

import android.content.Context

/**
 * The meeting log's context, set once when the app starts (RtcManager.initRtcLog).
 */
object LogUtil {
    var context: Context? = null
        private set

    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
