/*
 * Backs a list of task labels that the user switches on and off, then reads back as a comma-joined
 * string of ids. getView reuses rows through a ViewHolder kept in each row's tag, and a click
 * flips the isSelected flag on the label bean before restyling the row through dealIsSelected.
 * Because the selection is stored in the beans, getSelectedLabel sees every toggle, and
 * setSourceList replaces the beans and their selection state together.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R

class TaskLabelListAdapter(
    private var context: Context,
    private var dataList: List<TaskLabelCreateBean>
) : BaseAdapter() {

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getView(i: Int, convertView: View?, group: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated and its three views are cached in a ViewHolder; a reused row takes
        // the holder from its tag, so every view is reset below for the new item.
        if (convertView == null) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.item_task_label_list, group, false)
            holder = ViewHolder()
            holder.rootLayout = view.findViewById(R.id.cl_root_layout)
            holder.iv_normal = view.findViewById(R.id.iv_normal)
            holder.tv_normal = view.findViewById(R.id.tv_normal)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val info: TaskLabelCreateBean = dataList[i]
        // Only labels with a name get a click listener and their text; a blank one has them cleared.
        if (StringUtils.isNotBlankAndEmpty(info.tagName)) {
            dealIsSelected(info, holder)
            // The listener captures this position's bean and holder and is set again on every
            // bind, so a reused row never toggles the bean it showed before.
            holder.rootLayout.setOnClickListener {
                info.isSelected = !info.isSelected
                dealIsSelected(info, holder)
            }
            holder.tv_normal.text = info.tagName
        } else {
            dealIsSelected(info, holder)
            holder.rootLayout.setOnClickListener(null)
            holder.tv_normal.text = ""
        }
        return view
    }

    fun getSelectedLabel(): String {
        var selectedLabel: String
        val builder: StringBuilder = java.lang.StringBuilder()
        if (!dataList.isNullOrEmpty()) {
            for (i in dataList.indices) {
                if (dataList[i].isSelected) {
                    builder.append(dataList[i].tagId).append(",")
                }
            }
        }
        selectedLabel = builder.toString()
        // Drops the trailing comma when anything was selected: selected ids 3 and 7 build "3,7,"
        // and return "3,7", while no selection returns an empty string.
        selectedLabel = if (selectedLabel.contains(",")) {
            selectedLabel.substring(0, selectedLabel.length - 1)
        } else {
            ""
        }
        return selectedLabel
    }

    fun setSourceList(dataList: List<TaskLabelCreateBean>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Applies the selected or unselected styling together: background shape, text color and
     * visibility of the check icon.
     */
    private fun dealIsSelected(info: TaskLabelCreateBean, holder: ViewHolder) {
        if (info.isSelected) {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_sel_task)
            holder.tv_normal.setTextColor(CommonUtils.getColor(context, R.color.main_blue))
            holder.iv_normal.visibility = View.VISIBLE
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_nonsel_task)
            holder.tv_normal.setTextColor(CommonUtils.getColor(context, R.color.text_585858))
            holder.iv_normal.visibility = View.GONE
        }
    }

    override fun getItem(i: Int): Any {
        return dataList[i]
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    inner class ViewHolder {
        lateinit var rootLayout: ConstraintLayout
        lateinit var iv_normal: ImageView
        lateinit var tv_normal: TextView
    }
}
