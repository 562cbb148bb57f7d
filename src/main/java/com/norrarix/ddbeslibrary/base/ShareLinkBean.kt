/*
 * Carries the path, URL, name, text and thumbnail used to share one link.
 */
package com.norrarix.ddbeslibrary.base

data class ShareLinkBean(
    val path: String,
    val fileUrl: String,
    val fileName: String,
    val content: String,
    val thumImage: String,
)
