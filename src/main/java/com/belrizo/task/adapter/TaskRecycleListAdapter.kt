/*
 * Binds TaskRecycleBean rows for two screens, chosen by the type string. "taskRecycle" shows the
 * taskRecycleDeal block; any other value shows unHandleTaskDeal with a status icon and text. Which
 * of the delete and return buttons appear depends on whether the current user created the task and
 * on proIdentity. Delete, return and row taps go to the optional listener with the adapter
 * position at tap time.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.TaskRecycleBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R

class TaskRecycleListAdapter(context: Context, dataList: ArrayList<TaskRecycleBean>) :
    CommonAdapter<TaskRecycleBean>(context, dataList, R.layout.item_task_recycle) {
    private var listener: TaskRecycleClickListener? = null
    /**
     * The default 0 falls in the branch that shows both buttons, so rows bound before
     * setProIdentity show delete and return.
     */
    private var proIdentity = 0
    /**
     * An empty default picks the unhandled-task branch in bindData.
     */
    private var type : String=""

    /**
     * None of these setters calls a notify method, so a new value reaches only rows bound later.
     */
    fun setType(type: String) {
        this.type = type
    }

    fun setProIdentity(proIdentity: Int) {
        this.proIdentity = proIdentity
    }

    fun setListener(listener: TaskRecycleClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: TaskRecycleBean, position: Int) {
        // When taskDec is blank nothing in the row is set, so its views keep what an earlier bind
        // left in them.
        if (StringUtils.isNotBlankAndEmpty(data.taskDec)) {
            holder.setText(R.id.content, data.taskDec)
            holder.setText(R.id.userNameText, data.userName)
            ImageLoaderUtils.showCircleImg(mContext, data.avatar, holder.getView(R.id.icon) as ImageView)
            holder.setText(R.id.timeText, data.delTime)
            val line = holder.getView<View>(R.id.line)
            val deleteIv = holder.getView(R.id.delete) as ImageView
            val returnIv = holder.getView(R.id.returnIv) as ImageView
            val statusTextTv = holder.getView(R.id.statusText) as TextView
            val statusTextIv = holder.getView(R.id.statusIv) as ImageView
            if (type == "taskRecycle"){
                holder.setViewVisibility(R.id.taskRecycleDeal, View.VISIBLE)
                holder.setViewVisibility(R.id.unHandleTaskDeal, View.GONE)
            }else{
                holder.setViewVisibility(R.id.taskRecycleDeal, View.GONE)
                holder.setViewVisibility(R.id.unHandleTaskDeal, View.VISIBLE)
                // A status other than 1 or 2 leaves the icon and text as they were.
                when (data.status) {
                    1 -> {
                        statusTextIv.setBackgroundResource(R.drawable.icon_task_unopen)
                        statusTextTv.text = "未开始"
                        statusTextTv.setTextColor(CommonUtils.getColor(mContext, R.color.colorff13b5b1))
                    }
                    2 -> {
                        statusTextIv.setBackgroundResource(R.drawable.icon_task_handing)
                        statusTextTv.text = "进行中"
                        statusTextTv.setTextColor(CommonUtils.getColor(mContext, R.color.color2479ED))
                    }
                }
            }

            // Delete is hidden in both branches; being the creator only decides whether return
            // shows.
            if (data.creatorId== UserHolder.getUserId()){
                deleteIv.visibility = View.GONE
                returnIv.visibility = View.VISIBLE
            } else {
                deleteIv.visibility = View.GONE
                returnIv.visibility = View.GONE
            }

            // This overrides the creator check. For example, proIdentity 2 with a non-creator
            // hides both buttons, a creator sees only return, and proIdentity 0 or 1 shows both
            // either way.
            if (proIdentity == 0 || proIdentity == 1) {
                deleteIv.visibility = View.VISIBLE
                returnIv.visibility = View.VISIBLE
            }

            deleteIv.setOnClickListener{
                // Taps made before setListener are ignored, not failed.
                if (listener!=null){
                    listener?.deleteClick(holder.adapterPosition)
                }
            }

            returnIv.setOnClickListener {
                if (listener!=null){
                    listener?.returnClick(holder.adapterPosition)
                }
            }
            holder.setOnItemClickListener{
                if (listener!=null){
                    listener?.onItemClick(holder.adapterPosition)
                }
            }

            // Levels 0 and 1 use drawables while 2 sets a plain white color; any other level keeps
            // the line's earlier background.
            when (data.level) {
                //低
                0 -> {
                    line.setBackgroundResource(R.drawable.rounded__line_fd0013_1)
                }
                //中
                1 -> {
                    line.setBackgroundResource(R.drawable.rounded__line_fea82b_1)
                }
                //高
                2 -> {
                    line.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white))
                }
            }
        }
    }

    /**
     * Every callback receives the adapter position at tap time, not a task id.
     */
    interface TaskRecycleClickListener{
        fun onItemClick(position: Int)
        fun returnClick(position: Int)
        fun deleteClick(position: Int)
    }
}
