/*
 * Lists task labels with a colored marker, a name and a selected tick, in two modes chosen by the
 * constructor type. In create mode a tap is simply reported to the listener. In any other mode a
 * tap flips the label's isSelected in place, updates the tick at once and then reports the
 * position, and an edit icon opens TaskCreateNewLabelActivity for that label. projectId is read
 * when the edit icon is tapped, so setProjectId must be called before then.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.belrizo.task.R
import com.belrizo.task.view.TaskCreateNewLabelActivity
import java.util.ArrayList
import java.util.HashMap

class TaskLabelCreateAdapter(context: Context, dataList: ArrayList<TaskLabelCreateBean>, private val type: String = "") :
    CommonAdapter<TaskLabelCreateBean>(context, dataList, R.layout.item_task_label_create) {

    /**
     * This is lateinit, so setListener must run before any row is tapped, or the click throws.
     */
    private lateinit var listener: TaskLabelItemClickListener
    private var projectId = ""
    fun setListener(listener: TaskLabelItemClickListener) {
        this.listener = listener
    }

    fun setProjectId(projectId: String) {
        this.projectId = projectId
    }

    override fun bindData(holder: ViewHolder, data: TaskLabelCreateBean, position: Int) {
        if (data.isSelected) {
            holder.setViewVisibility(R.id.confirm, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.confirm, View.GONE)
        }
        if (type == "create") {
            holder.setViewVisibility(R.id.labelEdit, View.GONE)
            holder.setOnItemClickListener { listener.onItemClick(position) }
        } else {
            holder.setOnItemClickListener {
                // The bean itself is changed, so the new selection survives rebinding; the tick is
                // updated directly instead of notifying the adapter.
                data.isSelected = !data.isSelected
                if (data.isSelected) {
                    holder.setViewVisibility(R.id.confirm, View.VISIBLE)
                } else {
                    holder.setViewVisibility(R.id.confirm, View.GONE)
                }
                listener.onItemClick(holder.adapterPosition)
            }
            holder.setViewVisibility(R.id.labelEdit, View.VISIBLE)
            val editIv = holder.getView(R.id.labelEdit) as ImageView
            editIv.setOnClickListener {
                val intent = Intent(mContext, TaskCreateNewLabelActivity::class.java)
                val map = HashMap<String, Any>()
                map["projectId"] = projectId
                map["bean"] = data
                // The map travels as a Serializable extra holding projectId and the label bean
                // under the keys projectId and bean.
                intent.putExtra("map", map)
                mContext.startActivity(intent)
            }
        }
        holder.setText(R.id.labelTv, data.tagName)
        val labelView = holder.getView(R.id.labelIv) as View
        // Levels 0 to 5 map to red, yellow, green, blue, cyan and purple; other levels set no
        // color here.
        when (data.tagLevel) {
            0 -> labelView.setBackgroundColor(CommonUtils.getColor(mContext, R.color.c_label_red))
            1 -> labelView.setBackgroundColor(CommonUtils.getColor(mContext, R.color.c_label_yellow))
            2 -> labelView.setBackgroundColor(CommonUtils.getColor(mContext, R.color.c_label_green))
            3 -> labelView.setBackgroundColor(CommonUtils.getColor(mContext, R.color.c_label_blue))
            4 -> labelView.setBackgroundColor(CommonUtils.getColor(mContext, R.color.c_label_cyan))
            5 -> labelView.setBackgroundColor(CommonUtils.getColor(mContext, R.color.c_label_purple))
        }

    }

    interface TaskLabelItemClickListener {
        fun onItemClick(position: Int)
    }

}
