/*
 * Drives the right-side voice animation from a play status: 1 starts it, and any other value stops
 * it.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class VoicePlayStatus(private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder) :
    (Int) -> Unit {
    override fun invoke(status: Int) {
        if (status == 1) {
            holder.wa_voice_right.startPlay()
        } else {
            holder.wa_voice_right.stopPlay()
        }
    }
}
