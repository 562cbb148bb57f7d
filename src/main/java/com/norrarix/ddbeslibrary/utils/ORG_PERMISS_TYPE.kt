/*
 * Checks a permission string by substring. Super permission needs "-1" anywhere, while invite
 * permission also accepts any '1', so "12" passes only the invite check. Null or blank input is
 * always false.
 */
package com.norrarix.ddbeslibrary.utils

/**
 *权限判断：
 */

object ORG_PERMISS_TYPE {

    fun checkSuperPermission(power: String?): Boolean {
        var flag = false
        if (!power.isNullOrBlank() && power.contains("-1")) {
            flag = true
        }
        return flag
    }

    fun checkInvitePermission(power: String?): Boolean {
        var flag = false
        if (!power.isNullOrBlank() && (power.contains("-1") || power.contains('1'))) {
            flag = true
        }
        return flag
    }

}
