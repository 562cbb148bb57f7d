/*
 * Mutable holder pairing a message id and type with its content string.
 */
package com.norrarix.ddbeslibrary.bean

data class MessageDetailBean(
        var type: String,
        var msgId: String,
        var dataContent: String
)
