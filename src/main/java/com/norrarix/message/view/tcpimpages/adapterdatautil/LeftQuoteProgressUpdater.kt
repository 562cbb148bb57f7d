/*
 * Maps a Double progress value onto the left quote progress bar of a held row, and hides the bar
 * once the value reaches 100.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class LeftQuoteProgressUpdater(private val holder: TcpGroupMessageAdapter.IMMsgHolder) : (Double) -> Unit {
    override fun invoke(progress: Double) {
        // The conversion truncates toward zero, so 99.9 becomes 99 and the bar stays visible.
        val newProgress = progress.toInt()
        holder.leftquoteProgress.progress = newProgress
        if (newProgress < 100) {
            holder.leftquoteProgress.visibility = View.VISIBLE
        } else {
            holder.leftquoteProgress.visibility = View.GONE
        }
    }
}
