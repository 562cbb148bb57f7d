/*
 * Mutable holder of five required Int values, none of them defaulted.
 */
package com.norrarix.ddbeslibrary.bean

data class RemindBean(
    var endRemind: Int,
    var startRemind: Int,
    var comAdvance: Int,
    var remind:Int,
    var advance: Int
)
