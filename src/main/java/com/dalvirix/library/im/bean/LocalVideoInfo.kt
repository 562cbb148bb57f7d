/*
 * Immutable video duration, with width and height kept as strings.
 */
package com.dalvirix.library.im.bean

data class LocalVideoInfo(val duration: Int, val width: String, val height: String)
