/*
 * Stores login-related state through MMKVUtil: a privacy-read flag that reads as false until
 * onPrivacyRead sets it, and a pre-login check that clears the previous account's user and company
 * caches when the phone number changes.
 */
package com.norrarix.common.helper

import android.content.Context
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.MMKVUtil

object LoginHelper {
    fun isReadPrivacy(context: Context? = null, userId: String? = null): Boolean {
        return MMKVUtil.getBoolean("is_read_privacy", false)
    }

    fun onPrivacyRead(userId: String? = null) {
        MMKVUtil.saveBoolean("is_read_privacy", true)
    }

    /**
     * 登录前调用：手机号与上次登录的不同（换了账号）时，清掉上一个账号留下的用户和团队缓存。
     */
    fun onNewUserLogin(phone: String?) {
        val lastPhone = MMKVUtil.getString("userPhone")
        // Both numbers must be non-blank, so a first login or a missing phone number clears
        // nothing.
        if (!phone.isNullOrBlank() && !lastPhone.isNullOrBlank() && lastPhone != phone) {
            UserHolder.onLogout()
            CompanyHolder.onLogout()
        }
    }
}
