/*
 * Serializable, mutable holder of a target user ID, session ID, name and avatar, each defaulting
 * to an empty string.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

data class IdBean(var targetUserID: String= "", var imSessionId: String= "", var name: String= "", var avator: String= "") : Serializable
