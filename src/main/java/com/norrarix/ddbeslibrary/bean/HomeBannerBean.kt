/*
 * Banner entry pairing a picture with a URL; both default to empty strings.
 */
package com.norrarix.ddbeslibrary.bean

data class HomeBannerBean(
    val picture: String = "",
    val url: String = ""
)
