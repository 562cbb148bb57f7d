/*
 * Callbacks a caller gets from the image verification dialog.
 */
package com.norrarix.common.util

interface ImageVerifyTouchListener {

    fun onCheckImage(backId: String,topId: String, scale: Double)

    fun onRefreshImage()
}
