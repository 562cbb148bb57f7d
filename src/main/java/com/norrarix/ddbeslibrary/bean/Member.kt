/*
 * Member data whose position fields alone stay reassignable; Serializable lets instances go
 * through Java serialization.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class Member(
        val headimg: String,
        val name: String,
        var positionId: String,
        val userId : String,
        var positionName: String,
        val level: Int
): Serializable
