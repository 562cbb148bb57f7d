/*
 * Renders the top tab row of the task home screen, where each item shows its title and shows a
 * marker view only while isSelected is true. The adapter never changes isSelected itself. Taps go
 * by adapter position to the optional listener, which must update the data and refresh.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.belrizo.task.R
import com.belrizo.task.bean.TaskHomeTopBean
import java.util.ArrayList

class TaskHomeTopListAdapter(context: Context, dataList: ArrayList<TaskHomeTopBean>) :
    CommonAdapter<TaskHomeTopBean>(context, dataList, R.layout.item_task_home_top) {

    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: TaskHomeTopBean, position: Int) {
        holder.setText(R.id.unStartText, data.title)
        if (data.isSelected) {
            holder.setViewVisibility(R.id.unStartView, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.unStartView, View.GONE)
        }

        holder.setOnItemClickListener {
            // Taps made before setListener are ignored because the listener is nullable.
            listener?.onClick(holder.adapterPosition)
        }
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

}
