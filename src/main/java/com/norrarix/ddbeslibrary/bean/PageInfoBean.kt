package com.norrarix.ddbeslibrary.bean

/**
 * 页面信息数据
 */
data class PageInfoBean(
        var title: String? = null,
        var rightTitle: String? = null,
        var pageType: Int = -1,
        var noticeId: String? = null,
        var companyId: String = ""
)
