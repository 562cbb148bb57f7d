/*
 * Binds task board cards with the task name, the manager's name and avatar, an optional close time
 * and parent task, and a priority marker with text. Each card also carries a status icon, up to
 * three coloured tag labels and an optional reward. Tags are copied into the shared list field,
 * then showLabel reads from it by index, so the list is refilled on every bind before any label is
 * drawn. setTableColor and setTableBackground turn a tagLevel into a matching text colour and
 * background. A tap reports the task's taskId to the TaskItemClickListener set by setListener.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.TaskBoardBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R

class TaskBoardListAdapter (context: Context, dataList: ArrayList<TaskBoardBean>) :
    CommonAdapter<TaskBoardBean>(context, dataList, R.layout.item_uncomplete_tasklist) {
    private var isOpenReward = false
    /**
     * Declared lateinit, so setListener has to be called before any card is tapped.
     */
    private lateinit var listener: TaskItemClickListener
    fun setIsReward(isReward:Boolean){
        this.isOpenReward = isReward
    }
    fun setListener(listener: TaskItemClickListener){
        this.listener = listener
    }
    override fun bindData(holder: ViewHolder, data: TaskBoardBean, position: Int) {
        // Project icon and name are always hidden in this list.
        holder.setViewVisibility(R.id.projectIcon, View.GONE)
        holder.setViewVisibility(R.id.projectName, View.GONE)
        holder.setText(R.id.taskNameText, data.taskDec)
        holder.setText(R.id.taskManagerText, data.userName)
        // With no avatar the image is cleared, so a recycled view doesn't keep the previous
        // manager's picture.
        if (StringUtils.isNotBlankAndEmpty(data.avatar)) {
            ImageLoaderUtils.loadImage(
                mContext, holder.getView(R.id.taskManagerIcon) as ImageView, data.avatar
            )
        } else {
            (holder.getView(R.id.taskManagerIcon) as ImageView).setImageDrawable(null)
        }
        /*截止时间*/
        if (StringUtils.isNotBlankAndEmpty(data.closeTime)) {
            holder.setViewVisibility(R.id.closeTimeTv, View.VISIBLE)
            holder.setText(R.id.closeTimeTv, data.closeTime)
        } else {
            holder.setViewVisibility(R.id.closeTimeTv, View.GONE)
        }
        if (StringUtils.isNotBlankAndEmpty(data.parentTask)) {
            holder.setViewVisibility(R.id.parentTask, View.VISIBLE)
            // The parent task name is shown after a fixed prefix text.
            holder.setText(R.id.parentTask, "属于任务：" + data.parentTask)
        } else {
            holder.setViewVisibility(R.id.parentTask, View.GONE)
        }
        /*标签和优先级*/
        val taskLevelView = holder.getView<View>(R.id.taskLevelIcon)
        // Level 0 paints a white background and levels 1 and 2 use drawable backgrounds, each with
        // its own status text.
        when (data.level) {
            0 -> {
                taskLevelView.setBackgroundColor(CommonUtils.getColor(mContext,R.color.white))
                holder.setText(R.id.taskStatusText, "普通")
            }
            1 -> {
                taskLevelView.setBackgroundResource(R.drawable.rounded__line_fea82b_1)
                holder.setText(R.id.taskStatusText, "紧急")
            }
            2 -> {
                taskLevelView.setBackgroundResource(R.drawable.rounded__line_fd0013_1)
                holder.setText(R.id.taskStatusText, "非常紧急")
            }
        }
        // Status 1, 2 and 3 each pick a corner icon.
        when (data.status) {
            1 -> {
                holder.setImageResource(R.id.statusTopRightIv, R.drawable.icon_unstart_status_right)
            }
            2 -> {
                holder.setImageResource(R.id.statusTopRightIv, R.drawable.icon_load_status_right)
            }
            3 -> {
                holder.setImageResource(R.id.statusTopRightIv, R.drawable.icon_task_status_complete)
            }
        }

        if (data.tags == null || data.tags.isEmpty()){
            holder.setViewVisibility(R.id.cl_task_label_layout, View.GONE)
        }else{
            holder.setViewVisibility(R.id.cl_task_label_layout, View.VISIBLE)
            // Through these local names, the second tag goes to the view with id taskLabel2 and
            // the third to taskLabel3. All three start hidden, so a card with fewer tags hides the
            // rest.
            val taskLabel1 = holder.getView(R.id.taskLabel1) as TextView
            val taskLabel2 = holder.getView(R.id.taskLabel3) as TextView
            val taskLabel3 = holder.getView(R.id.taskLabel2) as TextView
            taskLabel1.visibility = View.GONE
            taskLabel3.visibility = View.GONE
            taskLabel2.visibility = View.GONE

            // The list is cleared first so tags from an earlier bound card don't remain. More than
            // three tags are cut to the first three: five tags keep indices 0, 1 and 2.
            list.clear()
            if (data.tags.size > 3){
                for (i in 0..2){
                    list.add(data.tags[i])
                }
            }else{
                list.addAll(data.tags)
            }

            // list.size is 1 to 3 here, because tags is non-empty and capped at three.
            when(list.size){
                1->{
                    showLabel(0, taskLabel1)
                }
                2->{
                    showLabel(0, taskLabel1)
                    showLabel(1, taskLabel3)
                }
                3->{
                    showLabel(0, taskLabel1)
                    showLabel(1, taskLabel3)
                    showLabel(2, taskLabel2)
                }
                else->{
                    showLabel(0, taskLabel1)
                }

            }

        }

        if (data.reward!= 0 && isOpenReward){
            holder.itemView.findViewById<ImageView>(R.id.taskScoreIv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).text = data.reward.toString()
        }else{
            holder.itemView.findViewById<ImageView>(R.id.taskScoreIv).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).visibility = View.GONE
        }

        // The card reports its taskId rather than its position, so the receiver doesn't need this
        // adapter's positions.
        holder.setOnItemClickListener{
            listener.onItemClick(data.taskId)
        }
    }
    /**
     * Scratch list shared by all binds; it is only valid between being refilled in bindData and
     * being read by showLabel.
     */
    private val list = ArrayList<TaskLabelCreateBean>()

    /**
     * position indexes list, so it must be below list.size.
     */
    private fun showLabel(position:Int,textView: TextView){
        textView.visibility = View.VISIBLE
        textView.text = list[position].tagName
        textView.setTextColor(setTableColor(list[position].tagLevel))
        textView.setBackgroundResource(setTableBackground(list[position].tagLevel))
    }

    /**
     * tagLevel 0 to 5 map to red, yellow, green, blue, cyan and purple colours, and any other
     * value falls back to red, matching setTableBackground.
     */
    private fun setTableColor(tagLevel:Int):Int{
        return when (tagLevel) {
            0 -> {
                CommonUtils.getColor(mContext,R.color.c_label_red)
            }
            1 -> {
                CommonUtils.getColor(mContext,R.color.c_label_yellow)
            }
            2 -> {
                CommonUtils.getColor(mContext,R.color.c_label_green)
            }
            3 -> {
                CommonUtils.getColor(mContext,R.color.c_label_blue)
            }
            4 -> {
                CommonUtils.getColor(mContext,R.color.c_label_cyan)
            }
            5 -> {
                CommonUtils.getColor(mContext,R.color.c_label_purple)
            }
            else -> {
                CommonUtils.getColor(mContext,R.color.c_label_red)
            }
        }
    }

    /**
     * Uses the same level-to-colour order as setTableColor, so text and background stay paired;
     * unknown levels also fall back to red.
     */
    private fun setTableBackground(tagLevel:Int):Int{
        return when (tagLevel) {
            0 -> {
                R.drawable.rounded_lable_red_7
            }
            1 -> {
                R.drawable.rounded_lable_yellow_7
            }
            2 -> {
                R.drawable.rounded_label_green_7
            }
            3 -> {
                R.drawable.rounded_label_blue_7
            }
            4 -> {
                R.drawable.rounded_lable_cyan_7
            }
            5 -> {
                R.drawable.rounded_lable_purple_7
            }
            else -> {
                R.drawable.rounded_lable_red_7
            }
        }
    }

    /**
     * Receives the taskId of the tapped card.
     */
    interface TaskItemClickListener{
        fun onItemClick(taskId: String)
    }
}
