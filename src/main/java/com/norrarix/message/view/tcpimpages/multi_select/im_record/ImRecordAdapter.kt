/*
 * Adapter that shows one row per string. Each row uses the record item layout, and the string is
 * handed to MyGridHolder.bind. Rows are drawn straight from the caller's list, which reLoad
 * rewrites in place.
 */
package com.norrarix.message.view.tcpimpages.multi_select.im_record

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.message.R

class ImRecordAdapter(
    private val context: Context,
    private val dataList: ArrayList<String>
) : RecyclerView.Adapter<MyGridHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyGridHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_item_msg_record, parent, false)
        return MyGridHolder(view)
    }

    /**
     * The same list object is cleared and refilled, so a list shared with the caller changes too.
     * Passing dataList itself would empty it before addAll runs and leave no rows.
     */
    fun reLoad(list: List<String>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyGridHolder, position: Int) {
        // The row's string is also kept as the item view's tag.
        holder.itemView.setTag(dataList[position])
        holder.bind(dataList[position])
    }
}
