/*
 * Binds each task label to a list row that shows its name and an icon colored by its level, using
 * the shared CommonAdapter with a single row layout.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.widget.ImageView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.belrizo.task.R
import java.util.ArrayList

class TaskListLabelListAdapter(context: Context, dataList: ArrayList<TaskLabelCreateBean>) : CommonAdapter<TaskLabelCreateBean>(context, dataList, R.layout.item_task_list_label) {
    override fun bindData(holder: ViewHolder, data: TaskLabelCreateBean, pos: Int) {
        holder.setText(R.id.labelTv, data.tagName)
        val labelIv: ImageView = holder.getView(R.id.labelIv)
        // Levels 0 to 5 pick the red, yellow, green, blue, cyan and purple icons; any other level
        // sets no icon, so the view keeps whatever image it already holds.
        when (data.tagLevel) {
            0 -> labelIv.setImageResource(R.drawable.icon_task_label_red)
            1 -> labelIv.setImageResource(R.drawable.icon_task_label_yellow)
            2 -> labelIv.setImageResource(R.drawable.icon_task_label_green)
            3 -> labelIv.setImageResource(R.drawable.icon_task_label_blue)
            4 -> labelIv.setImageResource(R.drawable.icon_task_label_cyan)
            5 -> labelIv.setImageResource(R.drawable.icon_task_label_purple)
        }
    }
}
