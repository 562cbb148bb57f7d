/*
 * Carries video data with a group cover; fileId and url have no defaults.
 */
package com.dalvirix.library.im.netutil.netbean

data class VideoGroupBean(
    val cover: ImageGroupBean,
    val duration: Int = 0,
    val fileId: String,
    val fileSize: Long = 0,
    val url: String,
)
