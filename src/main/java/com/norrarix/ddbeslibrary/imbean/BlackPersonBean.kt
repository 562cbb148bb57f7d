/*
 * Serializable user record; all four fields default to empty strings, allowing a no-argument
 * constructor.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

data class BlackPersonBean(
    val avatar: String = "",
    val imId: String = "",
    val userId: String = "",
    val userName: String = ""
) : Serializable
