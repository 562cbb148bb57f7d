/*
 * Two mutable strings that both default to empty, so the class can be built with no arguments.
 */
package com.norrarix.ddbeslibrary.bean

data class VideoInviteSimpleBean(
    var conversationId: String = "",
    var handlerName: String = ""
) {
}
