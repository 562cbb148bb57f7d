/*
 * Gives Session single-chat (type 1) and group-chat (types 2 and 50000) checks from its
 * sessionType, both as extension properties and as top-level functions.
 */
package com.dalvirix.library.im.imtcp

import com.dalvirix.library.im.imtcp.dbbean.Session

val Session.isSingle: Boolean
    get() = this.sessionType == 1

val Session.isGroup: Boolean
    get() = this.sessionType == 2 || this.sessionType == 50000

// Also called as isSingle(session) / isGroup(session).
@JvmName("isSingleSession")
fun isSingle(session: Session): Boolean = session.isSingle

@JvmName("isGroupSession")
fun isGroup(session: Session): Boolean = session.isGroup
