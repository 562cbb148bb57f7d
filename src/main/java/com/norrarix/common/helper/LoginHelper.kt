package com.norrarix.common.helper

import android.content.Context
import com.norrarix.ddbeslibrary.utils.MMKVUtil

/**
 * One stored key serves every user; false until onPrivacyRead stores true.
 */
object LoginHelper {
    fun isReadPrivacy(context: Context? = null, userId: String? = null): Boolean {
        return MMKVUtil.getBoolean("is_read_privacy", false)
    }

    fun onPrivacyRead(userId: String? = null) {
        MMKVUtil.saveBoolean("is_read_privacy", true)
    }
}
