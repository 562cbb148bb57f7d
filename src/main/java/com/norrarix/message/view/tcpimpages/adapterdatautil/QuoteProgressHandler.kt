/*
 * Shows the quote download progress on the holder's bar and hides the bar once the truncated value
 * reaches 100.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class QuoteProgressHandler(
    private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder
) : Function1<Double, Unit> {

    override fun invoke(progress: Double) {
        holder.leftquoteProgress.progress = progress.toInt()
        // Fractions are truncated, so 99.9 becomes 99 and the bar stays visible.
        if (progress.toInt() < 100) {
            holder.leftquoteProgress.visibility = View.VISIBLE
        } else {
            holder.leftquoteProgress.visibility = View.GONE
        }
    }
}
