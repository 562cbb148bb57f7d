/*
 * Holds one user's headimg, name and userId; all three fields are mutable.
 */
package com.norrarix.approval.data

data class SelectData(
    var headimg: String,
    var name: String,
    var userId: String
)
