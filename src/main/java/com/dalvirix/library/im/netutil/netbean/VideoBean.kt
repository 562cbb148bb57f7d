/*
 * Holds a video's cover image, duration, file id, size and URL; only the cover must be passed.
 */
package com.dalvirix.library.im.netutil.netbean

data class VideoBean(
    val cover: ImageBean,
    val duration: Int = 0,
    val fileId: String = "",
    val fileSize: Long = 0,
    val url: String = "",
)
