/*
 * Serializable holder of a user's ids, profile strings and token; every field defaults to empty.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

data class ImTokenBean(
    var appId: String = "",
    var appUid: String = "",
    var avatar: String = "",

    var id: String = "",
    var mobile: String = "",
    var nickname: String = "",
    var token: String = ""
) : Serializable
