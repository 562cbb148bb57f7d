/*
 * Maps a play state onto wa_voice_left: 1 calls startPlay, and any other value, including 0, calls
 * stopPlay.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class LeftVoicePlayStateCallback(
    private val holder: TcpGroupMessageAdapter.IMMsgHolder
) : (Int) -> Unit {

    override fun invoke(state: Int) {
        if (state == 1) {
            holder.wa_voice_left.startPlay()
        } else {
            holder.wa_voice_left.stopPlay()
        }
    }
}
