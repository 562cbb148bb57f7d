/*
 * Lists complaint types as single-text rows and forwards taps to a listener supplied by the
 * caller. Entries are read from the list given at construction on each bind. The caller must call
 * setItemClickListener before any row is tapped, because the listener is a lateinit field.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.netutil.netbean.ComplainContentBean
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.message.R

class ComplainTypeListAdapter(
    private var context: Context,
    private val dataList: ArrayList<ComplainContentBean>
) : RecyclerView.Adapter<ComplainTypeListAdapter.ComplainTypeHolder>() {
    private lateinit var listener: OnClickTypeListener
    override fun getItemCount(): Int =
        if (dataList.isNotEmpty()) dataList.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComplainTypeHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_complain_type, parent, false)
        return ComplainTypeHolder(view)
    }

    override fun onBindViewHolder(holder: ComplainTypeHolder, position: Int) {
        // findViewById runs on each bind, not once at creation, to fill complainTypeText.
        holder.initView()
        if (dataList.isNotEmpty()) {
            val data = dataList[position]
            holder.complainTypeText.text = data.content
            // Each bind replaces the row's click listener, so a recycled row reports its new
            // position. For example, a view reused for row 3 reports 3 after rebinding.
            holder.itemView.setOnClickListener(object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    listener.onClick(v, position)
                }
            })
        }
    }

    fun setItemClickListener(listener: OnClickTypeListener) {
        this.listener = listener
    }

    class ComplainTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var complainTypeText: TextView
        fun initView() {
            complainTypeText = itemView.findViewById(R.id.complain_type_text)
        }
    }

    interface OnClickTypeListener {
        fun onClick(view: View, position: Int)
    }
}
