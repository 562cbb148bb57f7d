/*
 * Carries a smaller task record in which only closeTime and level can change.
 */
package com.norrarix.ddbeslibrary.bean

data class UnCompleteTaskBean (
    val status:Int,
    val taskDec: String,
    val taskId: String,
    val userName: String,
    var closeTime: String,
    val avatar: String,
    var level: Int,
    val endTime: String
)
