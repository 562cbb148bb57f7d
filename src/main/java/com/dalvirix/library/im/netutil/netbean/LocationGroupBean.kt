/*
 * Same fields as LocationBean, but without defaults, so every argument is required.
 */
package com.dalvirix.library.im.netutil.netbean

import androidx.annotation.Keep

@Keep
data class LocationGroupBean(
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val uri: String
)
