/*
 * Mutable, serializable image path and pixel size, defaulting to empty and zero.
 */
package com.dalvirix.library.im.bean

import java.io.Serializable

data class ImImageInfo(
    var path:String = "",
    var width:Int = 0,
    var height:Int = 0,
):Serializable
