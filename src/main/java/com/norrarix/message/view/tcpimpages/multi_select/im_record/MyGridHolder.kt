/*
 * A view holder that writes a row's string into its record_content TextView, finding that view
 * again on every bind.
 */
package com.norrarix.message.view.tcpimpages.multi_select.im_record

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.message.R

class MyGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(child: String) {
        itemView.findViewById<TextView>(R.id.record_content).text = child
    }
}
