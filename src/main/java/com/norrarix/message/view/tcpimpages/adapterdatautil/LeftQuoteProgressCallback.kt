/*
 * Shows a progress value on the holder's leftquoteProgress bar and hides the bar once the value
 * reaches 100.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class LeftQuoteProgressCallback(
    private val holder: TcpGroupMessageAdapter.IMMsgHolder
) : (Double) -> Unit {

    override fun invoke(finish: Double) {
        holder.leftquoteProgress.progress = finish.toInt()
        // toInt truncates, so 99.9 becomes 99 and the bar stays visible.
        if (finish.toInt() < 100) {
            holder.leftquoteProgress.visibility = View.VISIBLE
        } else {
            holder.leftquoteProgress.visibility = View.GONE
        }
    }
}
