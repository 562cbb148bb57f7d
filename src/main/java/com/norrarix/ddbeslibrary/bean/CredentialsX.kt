/*
 * Has the same three string fields as Credentials, as a separate type.
 */
package com.norrarix.ddbeslibrary.bean

data class CredentialsX(
    val sessionToken: String,
    val tmpSecretId: String,
    val tmpSecretKey: String
)
