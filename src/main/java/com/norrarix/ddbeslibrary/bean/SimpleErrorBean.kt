/*
 * Holds an error reply: message text, a numeric code stored as Double, and a data string.
 */
package com.norrarix.ddbeslibrary.bean

data class SimpleErrorBean(
    val msg: String,
    val code: Double,
    val data: String
)
