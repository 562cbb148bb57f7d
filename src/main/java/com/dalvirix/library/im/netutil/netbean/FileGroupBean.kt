/*
 * Immutable file record; fileSize defaults to 0 when not supplied.
 */
package com.dalvirix.library.im.netutil.netbean

import androidx.annotation.Keep

@Keep
data class FileGroupBean(
    val fileId: String,
    val fileSize: Long = 0L,
    val name: String,
    val url: String
)
