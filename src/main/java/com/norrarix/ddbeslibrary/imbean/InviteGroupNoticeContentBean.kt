/*
 * Immutable name and user id pair, both defaulting to empty strings.
 */
package com.norrarix.ddbeslibrary.imbean

data class InviteGroupNoticeContentBean(
    val name:String = "",
    val userId:String = ""
)
