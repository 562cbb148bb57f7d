/*
 * Renders an UnCompleteBean task card: project logo and name, manager avatar, optional deadline
 * and parent-task lines, level badge, status corner icon, up to three tag chips and a reward
 * score. Tag chips go through the list field, which bindData refills for each row before showLabel
 * reads it by index, so showLabel holds only during that bind. Row taps report the task's taskId,
 * not its position, to a listener that must be set before the first tap.
 */
package com.belrizo.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.bean.UnCompleteBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R

class UnCompleteTaskListAdapter(context: Context, dataList: ArrayList<UnCompleteBean>) :
    CommonAdapter<UnCompleteBean>(context, dataList, R.layout.item_uncomplete_tasklist) {
    /**
     * lateinit: a row tapped before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: TaskItemClickListener
    /**
     * Scratch storage reused on every bind; it holds at most three tags, the ones showLabel and
     * the color helpers read.
     */
    private var list = ArrayList<TaskLabelCreateBean>()

    fun setListener(listener: TaskItemClickListener) {
        this.listener = listener
    }

    /**
     *  1. 未开始，2. 进行中，3. 已完成
     */
    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder, data: UnCompleteBean, position: Int) {
        holder.setViewVisibility(R.id.projectIcon, View.VISIBLE)
        holder.setViewVisibility(R.id.projectName, View.VISIBLE)
        holder.setText(R.id.taskNameText, data.taskDec)
        holder.setText(R.id.projectName, data.proName)
        // Clearing the drawable when there is no logo stops a recycled cell from showing the
        // previous row's image; the avatar below follows the same rule.
        if (StringUtils.isNotBlankAndEmpty(data.projectLogo)) {
            ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.projectIcon) as ImageView, data.projectLogo)
        } else {
            (holder.getView(R.id.projectIcon) as ImageView).setImageDrawable(null)
        }
        holder.setText(R.id.taskManagerText, data.userName)
        if (StringUtils.isNotBlankAndEmpty(data.avatar)) {
            ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.taskManagerIcon) as ImageView, data.avatar)
        } else {
            (holder.getView(R.id.taskManagerIcon) as ImageView).setImageDrawable(null)
        }
        // A blank closeTime hides the view rather than showing empty text.
        if (StringUtils.isNotBlankAndEmpty(data.closeTime)) {
            holder.setViewVisibility(R.id.closeTimeTv, View.VISIBLE)
            holder.setText(R.id.closeTimeTv, data.closeTime)
        } else {
            holder.setViewVisibility(R.id.closeTimeTv, View.GONE)
        }
        if (StringUtils.isNotBlankAndEmpty(data.parentTask)) {
            holder.setViewVisibility(R.id.parentTask, View.VISIBLE)
            holder.setText(R.id.parentTask, "属于任务：" + data.parentTask)
        } else {
            holder.setViewVisibility(R.id.parentTask, View.GONE)
        }
        val taskLevelIcon = holder.getView<View>(R.id.taskLevelIcon)
        // Levels outside 0 to 2 leave the badge and its text unchanged.
        when (data.level) {
            //低
            0 -> {
                taskLevelIcon.setBackgroundResource(R.drawable.square_task_level_common)
                holder.setText(R.id.taskStatusText, "普通")
            }
            //中
            1 -> {
                taskLevelIcon.setBackgroundResource(R.drawable.square_task_level_instancy)
                holder.setText(R.id.taskStatusText, "紧急")
            }
            //高
            2 -> {
                taskLevelIcon.setBackgroundResource(R.drawable.square_task_level_dangerous)
                holder.setText(R.id.taskStatusText, "非常紧急")
            }
        }
        // Status 1, 2 and 3 each get their own corner icon; any other value keeps the previous
        // one.
        when (data.status) {
            2 -> {
                holder.setImageResource(R.id.statusTopRightIv, R.drawable.icon_load_status_right)
            }
            1 -> {
                holder.setImageResource(R.id.statusTopRightIv, R.drawable.icon_unstart_status_right)
            }
            3 -> {
                holder.setImageResource(R.id.statusTopRightIv, R.drawable.icon_task_status_complete)
            }
        }
        val tags = data.tags
        // Null and empty tags are treated alike and hide the whole label area.
        if (tags?.isNotEmpty()==true){
            holder.setViewVisibility(R.id.cl_task_label_layout, View.VISIBLE)
            val taskLabel1 = holder.getView(R.id.taskLabel1) as TextView
            val taskLabel3 = holder.getView(R.id.taskLabel3) as TextView
            val taskLabel2 = holder.getView(R.id.taskLabel2) as TextView
            // All three chips are hidden first, so a row with one tag after a row with three shows
            // only taskLabel1.
            taskLabel1.visibility = View.GONE
            taskLabel2.visibility = View.GONE
            taskLabel3.visibility = View.GONE
            // With more than three tags the scratch list is cleared and refilled with the first
            // three; for 5 tags it holds indexes 0 to 2, size 3. With three or fewer a fresh copy
            // replaces it. The cleared list is this adapter's own copy, never a bean's tags.
            list = if (data.tags.size > 3 ){
                list.clear()
                for (index in 0..2){
                    list.add(data.tags[index])
                }
                list
            }else{
                ArrayList(data.tags)
            }
            // Each list size shows that many chips in order, from taskLabel1 on.
            when (list.size){
                1 ->{
                    showLabel(0,taskLabel1)
                }
                2 ->{
                    showLabel(0,taskLabel1)
                    showLabel(1,taskLabel2)
                }
                3 ->{
                    showLabel(0,taskLabel1)
                    showLabel(1,taskLabel2)
                    showLabel(2,taskLabel3)
                }
                else->{
                    showLabel(0,taskLabel1)
                }
            }

        }else{
            holder.setViewVisibility(R.id.cl_task_label_layout, View.GONE)
        }

        //任务奖励分值
        if (data.reward != 0 && data.quantizationParameter == 1) {
            holder.itemView.findViewById<ImageView>(R.id.taskScoreIv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).text = data.reward.toString()
        } else {
            holder.itemView.findViewById<ImageView>(R.id.taskScoreIv).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).visibility = View.GONE
        }

        holder.setOnItemClickListener {
            // taskId comes from the bean captured at bind time, so the callback needs no position
            // lookup.
            listener.onItemClick(data.taskId)
        }
    }
    /**
     * i must be below list.size; callers only pass indexes that the size branch above allows.
     */
    private fun showLabel(i: Int, taskLabel1: TextView) {
        taskLabel1.visibility = View.VISIBLE
        taskLabel1.text =list[i].tagName
        taskLabel1.setTextColor(setTableColor(list[i].tagLevel))
        taskLabel1.setBackgroundResource(setTableBackground(list[i].tagLevel))
    }

    /**
     * tagLevel 0 to 5 picks a color; any other value falls back to red, the same as 0.
     */
    private fun setTableColor(i: Int):Int {
        return when(i){
            0-> CommonUtils.getColor(mContext, R.color.c_label_red)
            1-> CommonUtils.getColor(mContext, R.color.c_label_yellow)
            2-> CommonUtils.getColor(mContext, R.color.c_label_green)
            3-> CommonUtils.getColor(mContext, R.color.c_label_blue)
            4-> CommonUtils.getColor(mContext, R.color.c_label_cyan)
            5-> CommonUtils.getColor(mContext, R.color.c_label_purple)
            else -> CommonUtils.getColor(mContext, R.color.c_label_red)
        }
    }
    /**
     * Uses the same level order as setTableColor, so each chip's text color matches its
     * background; unknown levels are red too.
     */
    private fun setTableBackground(i: Int):Int {
        return when(i){
            0-> R.drawable.rounded_lable_red_7
            1-> R.drawable.rounded_lable_yellow_7
            2-> R.drawable.rounded_label_green_7
            3-> R.drawable.rounded_label_blue_7
            4-> R.drawable.rounded_lable_cyan_7
            5-> R.drawable.rounded_lable_purple_7
            else -> R.drawable.rounded_lable_red_7
        }
    }
    interface TaskItemClickListener{
        fun onItemClick(taskId:String)
    }
}
