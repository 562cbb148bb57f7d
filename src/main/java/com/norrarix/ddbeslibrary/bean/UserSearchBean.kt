/*
 * Search result entry with a URL, a name and a numeric id.
 */
package com.norrarix.ddbeslibrary.bean

data class UserSearchBean(
    var url: String,
    var name: String,
    var id: Long
)
