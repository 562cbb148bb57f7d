/*
 * Holds a meeting id paired with an integer room id.
 */
package com.norrarix.ddbeslibrary.bean

data class ConfCreate(
    val meetingId: String,
    val roomId: Int
)
