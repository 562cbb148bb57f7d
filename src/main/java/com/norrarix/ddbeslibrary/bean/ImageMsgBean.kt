/*
 * Serializable image message carrying pixel size, URL and ids, with overridable optional extras.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Open so ImageTransMsgBean can extend it; every constructor value defaults to zero or an empty
 * string.
 */
open class ImageMsgBean(
        val w: Int = 0,
        val h: Int = 0,
        val url: String = "",
        val cmdId: String = "",
        val msgId: String = ""): Serializable {
        /**
         * These extras are declared outside the constructor, so they must be set after the object
         * is built.
         */
        open var filedId: String? = ""
        open var size: Long? = 0
        open var isOrigin: Boolean? = false
}
