/*
 * Shows sort options as a single-choice list with a checkmark on the bean marked isSelected. A tap
 * clears isSelected on every item in mData, marks the tapped bean, shows its checkmark and passes
 * its sortType to the listener. No notify call is made, so other rows' checkmarks change only when
 * they are rebound.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.belrizo.task.R
import com.belrizo.task.models.bean.TaskSortBean

class UnCompleteTaskSortListAdapter(
    context: Context,
    dataList: ArrayList<TaskSortBean>
) : CommonAdapter<TaskSortBean>(context, dataList, R.layout.item_sort_task_list) {
    /**
     * lateinit: a tap before setListener throws.
     */
    private lateinit var listener: TaskSortItemClickListener

    fun setListener(listener: TaskSortItemClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: TaskSortBean, position: Int) {
        holder.setText(R.id.sortName, data.name)
        if (data.isSelected) {
            holder.setViewVisibility(R.id.confirmIv, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.confirmIv, View.GONE)
        }

        holder.setOnItemClickListener {
            // Clears every selection first, so at most one bean ends up selected.
            for (bean in mData) {
                if (bean.isSelected) {
                    bean.isSelected = false
                }
            }
            // Sets false to true, so the tapped bean ends selected and its checkmark shows at
            // once.
            if (!data.isSelected) {
                data.isSelected = !data.isSelected
                holder.setViewVisibility(R.id.confirmIv, View.VISIBLE)
            }
            // The argument named position receives sortType, not the row index.
            listener.onItemClick(data.sortType)
        }
    }

    interface TaskSortItemClickListener{
        fun onItemClick(position: Int)
    }
}
