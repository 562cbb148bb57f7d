/*
 * Upload progress callback for voice recordings that ignores both counts.
 */
package com.norrarix.message.view.tcpimpages

object SingleChatActivityOnRecordProgress : (Long,Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
    }
}
