/*
 * Holds one system notice as a serializable record; every field defaults to zero or an empty
 * string, so a bean can be built with any fields left out, and only buttons can be reassigned
 * afterward.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

data class SystemNoticeDataBean(
        val classifyType: Int = 0,
        val companyId: String = "",
        val companyLogo: String = "",
        val companyName: String = "",
        val cmdId: String = "",
        val content: String = "",
        val detail: String = "",
        val iconUrl: String = "",
        val msgType: Int = 0,
        val noticeName: String = "",
        val noticeTitle: String = "",
        val tempType: Int = 0,
        var buttons: String = "",
        val resultTitle: String = "",
        val resultColorType: Int = 0,
        val functionType: Int = 0
): Serializable
