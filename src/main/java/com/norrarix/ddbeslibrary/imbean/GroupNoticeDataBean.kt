/*
 * Serializable group notice payload in which every field has a default, so it can be built with no
 * arguments.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

data class GroupNoticeDataBean(
    val content: String = "",
    val msgType: Int = 0,
    val name: String = "",
    val userId: String = "",
) : Serializable
