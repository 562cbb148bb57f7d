/*
 * Maps a play-state integer onto the right voice view. A value of 1 calls startPlay, and any other
 * value calls stopPlay.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class RightVoicePlayStateHandler(
    private val holder: TcpGroupMessageAdapter.IMMsgHolder
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        if (p1 == 1) {
            holder.wa_voice_right.startPlay()
        } else {
            holder.wa_voice_right.stopPlay()
        }
    }
}
