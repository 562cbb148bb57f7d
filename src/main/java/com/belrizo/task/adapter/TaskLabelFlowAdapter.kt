/*
 * Supplies the views for a flow layout of task labels: each label is inflated from one item
 * layout, shows its name and gets a colored rounded background chosen by its level.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.belrizo.task.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class TaskLabelFlowAdapter(private val context: Context, private val dataList: List<TaskLabelCreateBean>) :
    TagAdapter<TaskLabelCreateBean>(dataList) {
    override fun getView(parent: FlowLayout?, position: Int, t: TaskLabelCreateBean?): View {
        val infaltor: View = LayoutInflater.from(context).inflate(R.layout.item_label_task_show, parent, false)
        // A null item still returns the freshly inflated view, only without a name or a color.
        if (null != t) {
            val label: TextView = infaltor.findViewById(R.id.label)
            label.text = t.tagName

            // Levels 0 to 5 map to red, yellow, green, blue, cyan and purple, so tagLevel 3 gives
            // the blue shape; any other level keeps the layout's own background.
            when (t.tagLevel) {
                0 -> label.setBackgroundResource(R.drawable.rounded_lable_red_12_solid)
                1 -> label.setBackgroundResource(R.drawable.rounded_lable_yellow_12_solid)
                2 -> label.setBackgroundResource(R.drawable.rounded_lable_green_12_solid)
                3 -> label.setBackgroundResource(R.drawable.rounded_lable_blue_12_solid)
                4 -> label.setBackgroundResource(R.drawable.rounded_lable_cyan_12_solid)
                5 -> label.setBackgroundResource(R.drawable.rounded_lable_purple_12_solid)
            }
        }
        return infaltor
    }
}
