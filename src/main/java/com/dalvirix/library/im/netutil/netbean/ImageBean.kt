/*
 * Image record whose every field has a default: zero sizes, empty strings.
 */
package com.dalvirix.library.im.netutil.netbean

import androidx.annotation.Keep

@Keep
data class ImageBean(
    val height: Float = 0f,
    val imageId: String = "",
    val thumbnail: String = "",
    val thumbnailUrl: String = "",
    val url: String = "",
    val width: Float = 0f
)
