/*
 * Removes the adapter row at the position carried as the second component of a DelMsgState.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.imservice.translatorhelper.DelMsgState

internal suspend fun SingleChatActivity.notifyDelMsgRemoved(delMsgState: DelMsgState) {
    val (_, position) = delMsgState
    adapter.notifyItemRemoved(position)
}
