/*
 * Copies a Double progress value onto the holder's leftquoteProgress bar and hides the bar once
 * the value reaches 100.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View

import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class DealLeftQuoteProgressCallback(private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder) : (Double) -> Unit{
    override fun invoke(it: Double) {
        holder.leftquoteProgress.setProgress(it.toInt())
        // The value is truncated first, so 99.9 becomes 99 and keeps the bar visible, while 100 or
        // more hides it.
        if(it.toInt()<100){
            holder.leftquoteProgress.visibility = View.VISIBLE
        }else{
            holder.leftquoteProgress.visibility = View.GONE
        }
    }
}
