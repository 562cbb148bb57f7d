/*
 * Groups a session token with a temporary secret id and key.
 */
package com.norrarix.ddbeslibrary.bean

data class Credentials(
    val sessionToken: String,
    val tmpSecretId: String,
    val tmpSecretKey: String
)
