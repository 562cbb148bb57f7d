/*
 * Holds top, bottom, left, right and height, all kept as strings.
 */
package com.norrarix.ddbeslibrary.base

data class TailerBean(
    val top: String,
    val bottom: String,
    val left: String,
    val right: String,
    val height: String
)
