/*
 * Carries version info and reports whether an update is needed or the version is under review.
 */
package com.norrarix.ddbeslibrary.bean

data class AppVersionBean(
    val downUrl: String,
    val versionName: String,
    val desc: String,
    val currentDesc: String,
    /**
     * 0：APP最新版本
     * >=1：需要更新
     */
    val status: Int,
    val auditing: Int? = 0//是0：正在审核的版本
) {

    /**
     * 需要更新
     */
    fun needUpdate(): Boolean {
        // A negative status also returns false.
        return status > 0
    }

    /**
     * 正在审核的版本
     */
    fun underReviewing(): Boolean {
        return auditing != null && auditing == 0
    }
}
