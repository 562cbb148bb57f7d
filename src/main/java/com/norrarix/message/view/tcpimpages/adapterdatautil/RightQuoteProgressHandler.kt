/*
 * Copies a download percentage onto the holder's right quote progress bar. The bar is shown below
 * 100 and hidden at 100 or above.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class RightQuoteProgressHandler(
    private val holder: TcpGroupMessageAdapter.IMMsgHolder
) : (Double) -> Unit {
    override fun invoke(percent: Double) {
        holder.rightQuoteProgress.progress = percent.toInt()
        // toInt truncates, so 99.9 becomes 99 and the bar stays visible.
        if (percent.toInt() < 100) {
            holder.rightQuoteProgress.visibility = View.VISIBLE
        } else {
            holder.rightQuoteProgress.visibility = View.GONE
        }
    }
}
