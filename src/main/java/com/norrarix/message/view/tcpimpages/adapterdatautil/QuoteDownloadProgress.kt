/*
 * Shows a quoted file's download progress on the right-side quote bar, hiding the bar once the
 * download completes.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View

import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class QuoteDownloadProgress(private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder) : (Double) -> Unit {
    override fun invoke(progress: Double) {
        holder.rightQuoteProgress.progress = progress.toInt()
        // The value is truncated, so 99.9 becomes 99 and keeps the bar visible; only 100 or more
        // hides it.
        if (progress.toInt() < 100) {
            holder.rightQuoteProgress.visibility = View.VISIBLE
        } else {
            holder.rightQuoteProgress.visibility = View.GONE
        }
    }
}
