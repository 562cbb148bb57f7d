/*
 * Gates Android error-level logging behind a global debug flag and a set of allowed tags, and adds
 * the prefix to every message.
 */
package com.miravia.lib.cachedweb

import android.util.Log

object LogUtil {
    var tag = "LogUtil"
    @JvmField
    var debug = true
    var prefix = "++++"
    private val debugTagSet = hashSetOf("base++")

    fun addDebugTags(vararg tags: String) {
        if (tags.isNotEmpty()) {
            debugTagSet.addAll(tags)
        }
    }

    fun removeDebugTags(vararg tags: String) {
        if (tags.isNotEmpty()) {
            debugTagSet.removeAll(tags)
        }
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun clearDebuTags() {
        debugTagSet.clear()
    }

    /**
     * Both conditions must hold, so clearing the tag set silences even the default "base++" tag.
     */
    fun showLog(msg: String, tag: String = "base++") {
        if (debug && debugTagSet.contains(tag)) {
            Log.e(tag, "${prefix}${msg}")
        }
    }

    /**
     * Serializes the object with Gson and logs it under the default tag, so it also needs "base++"
     * to be allowed.
     */
    fun showLog(obj: Any) {
        if (debug) {
            showLog(JsonUtil.toJson(obj))
        }
    }
}
