/*
 * Location record; coordinates default to 0.0 and text fields to empty strings.
 */
package com.dalvirix.library.im.netutil.netbean

import androidx.annotation.Keep

@Keep
data class LocationBean(
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val title: String = "",
    val uri: String = ""
)
