/*
 * Mutable, nullable group fields, each defaulting to empty string if omitted.
 */
package com.dalvirix.library.im.netutil.netbean

import androidx.annotation.Keep

@Keep
data class GroupBriefBody(

    //群ID
    var groupId: String? = "",

    //群名称
    var name: String? = "",

    //群图标
    var logo: String? = ""
)
