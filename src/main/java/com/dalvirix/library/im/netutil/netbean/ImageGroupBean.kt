/*
 * Image fields like ImageBean, but without defaults, so all six must be given.
 */
package com.dalvirix.library.im.netutil.netbean

import androidx.annotation.Keep

@Keep
data class ImageGroupBean(
    val height: Float,
    val imageId: String,
    val thumbnail: String,
    val thumbnailUrl: String,
    val url: String,
    val width: Float
)
