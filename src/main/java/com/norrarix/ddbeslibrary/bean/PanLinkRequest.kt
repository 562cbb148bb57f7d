/*
 * Carries file maps, their bucket and an expire value defaulting to 0.
 */
package com.norrarix.ddbeslibrary.bean

data class PanLinkRequest(
    val files: List<HashMap<String, String>>,
    val bucket: String,
    val expire: Long = 0
)
