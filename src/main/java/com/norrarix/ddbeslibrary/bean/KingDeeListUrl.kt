/*
 * Wraps one web URL string, which may be null.
 */
package com.norrarix.ddbeslibrary.bean

data class KingDeeListUrl(
    val webUrl: String?
)
