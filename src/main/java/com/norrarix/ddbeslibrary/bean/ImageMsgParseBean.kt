/*
 * Mutable serializable image message whose width and height are stored as strings, not numbers.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class ImageMsgParseBean(
        var w: String,
        var h: String,
        var url: String = "",
        var messageId: String = "",
        var targetId: String = ""): Serializable {
        /**
         * field and isOrigin are declared in the body, so the data class's equals, hashCode, copy
         * and toString ignore them.
         */
        var field: String? = ""
        var isOrigin: Boolean = false
}
