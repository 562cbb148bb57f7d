/*
 * Copies a Double progress value onto the holder's rightQuoteProgress bar and hides the bar from
 * 100 upward.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View

import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class DealRightQuoteProgressCallback(private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder): (Double) -> Unit {
    override fun invoke(it: Double) {
        holder.rightQuoteProgress.setProgress(it.toInt())
        // Truncation means 99.9 still counts as 99 and leaves the bar visible.
        if(it.toInt()<100){
            holder.rightQuoteProgress.visibility = View.VISIBLE
        }else{
            holder.rightQuoteProgress.visibility = View.GONE
        }
    }
}
