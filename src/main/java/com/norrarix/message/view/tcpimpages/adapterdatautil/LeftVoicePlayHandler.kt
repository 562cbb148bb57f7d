/*
 * Maps a player state onto the left voice view: state 1 calls startPlay, and any other value calls
 * stopPlay.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class LeftVoicePlayHandler(
    private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder
) : Function1<Int, Unit> {

    override fun invoke(state: Int) {
        if (state == 1) {
            holder.wa_voice_left.startPlay()
        } else {
            holder.wa_voice_left.stopPlay()
        }
    }
}
