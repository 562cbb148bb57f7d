/*
 * Binds task rows, each showing a colour strip for priority, the description, the user name, an
 * optional close time and round avatar, and a horizontal tag list. Rows also show a
 * completed/total subtask count, an optional reward and an optional relation label. Two fields set
 * from outside affect every row: setIsReward gates the reward views, and setIsRelation picks
 * whether relation text shows and which wording it uses. Taps are forwarded with the row position
 * to the listener given by setListener.
 */
package com.belrizo.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.MulTaskBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R

class TaskAdapter(context: Context, dataList: ArrayList<MulTaskBean>) :
    CommonAdapter<MulTaskBean>(context, dataList,R.layout.item_task){
    /**
     * Reward views appear only when this is true and the task's reward is nonzero.
     */
    private var isOpenReward = false
    /**
     * 0 hides the relation block, 1 uses the first set of relation labels, and any other value
     * uses the second set.
     */
    private var isRelation = 0
    /**
     * Declared lateinit, so setListener must run before any row is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener:ItemClickListener
    fun setListener(listener: ItemClickListener){
        this.listener = listener
    }
    fun setIsReward(isReward:Boolean){
        this.isOpenReward = isReward
    }
    fun setIsRelation(isRelation:Int){
        this.isRelation = isRelation
    }
    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder, data: MulTaskBean, position: Int) {
        // Level 0 makes the strip transparent and levels 1 and 2 set two fixed colours; other
        // levels set no colour here.
        when (data.level){
            0->{
                holder.itemView.findViewById<View>(R.id.line_item_task).setBackgroundColor(Color.TRANSPARENT)
            }
            1->{
                holder.itemView.findViewById<View>(R.id.line_item_task).setBackgroundColor(Color.parseColor("#FFAA00"))
            }
            2->{
                holder.itemView.findViewById<View>(R.id.line_item_task).setBackgroundColor(Color.parseColor("#FF0A00"))
            }
        }
        holder.itemView.findViewById<TextView>(R.id.desc_item_task).text = data.taskDec
        holder.itemView.findViewById<TextView>(R.id.name_item_task).text = data.userName
        // The whole leftLayout is hidden when closeTime is empty, so the time text is only set
        // when it will be seen.
        if (StringUtils.isEmpty(data.closeTime)){
            holder.itemView.findViewById<ConstraintLayout>(R.id.leftLayout).visibility = View.GONE
        }else{
            holder.itemView.findViewById<ConstraintLayout>(R.id.leftLayout).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.time_item_task).text = data.closeTime
        }
        if (StringUtils.isNotBlankAndEmpty(data.avatar)){
            holder.itemView.findViewById<ImageView>(R.id.header_item_task).visibility = View.VISIBLE
            ImageLoaderUtils.showCircleImg(mContext,data.avatar,holder.itemView.findViewById<ImageView>(R.id.header_item_task))
        }else{
            holder.itemView.findViewById<ImageView>(R.id.header_item_task).visibility = View.GONE
        }

        // When tags exist, a new horizontal TaskListLabelListAdapter is attached on each bind,
        // with the tags list cast to ArrayList to fit its constructor.
        if (data.tags == null || data.tags?.isEmpty() == true){
            holder.itemView.findViewById<RecyclerView>(R.id.taskLabelRv).visibility = View.GONE
        }else{
            holder.itemView.findViewById<RecyclerView>(R.id.taskLabelRv).visibility = View.VISIBLE
            holder.itemView.findViewById<RecyclerView>(R.id.taskLabelRv).layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
            val adapter = TaskListLabelListAdapter(mContext,data?.tags as ArrayList<TaskLabelCreateBean>)
            holder.itemView.findViewById<RecyclerView>(R.id.taskLabelRv).adapter = adapter
        }
        // The position passed on is the one captured when this row was bound.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position)
        }
        // sonTask 0 hides the subtask icon and count. Otherwise the count shows completed over
        // total: completeSonTask 2 and sonTask 5 give "2/5".
        if (data.sonTask == 0){
            holder.itemView.findViewById<ImageView>(R.id.childIv).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.childNumTv).visibility = View.GONE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.childIv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.childNumTv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.childNumTv).text = "${data.completeSonTask}/${data.sonTask}"
        }

        if (data.reward!= 0 && isOpenReward){
            holder.itemView.findViewById<ImageView>(R.id.taskScoreIv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).text = data.reward.toString()
        }else{
            holder.itemView.findViewById<ImageView>(R.id.taskScoreIv).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.taskScoreNumTv).visibility = View.GONE
        }

        if (isRelation == 0){
            holder.itemView.findViewById<ConstraintLayout>(R.id.cl_task_relation_layout).visibility = View.GONE
        }else{
            holder.itemView.findViewById<ConstraintLayout>(R.id.cl_task_relation_layout).visibility = View.VISIBLE

            // Both branches map relationType 0, 1 and 2 to fixed labels and every other value to a
            // catch-all label. isRelation 1 uses the direct wording; other nonzero values use
            // wording that describes this task being linked as that type.
            var relationString = ""
            if (isRelation == 1){
                relationString = when (data.relationType) {
                    0 -> {
                        "前置任务"
                    }
                    1 -> {
                        "后置任务"
                    }
                    2 -> {
                        "并行任务"
                    }
                    else -> {
                        "其他任务"
                    }
                }
            }else{
                relationString = when (data.relationType) {
                    0 -> {
                        "被作为前置任务关联"
                    }
                    1 -> {
                        "被作为后置任务关联"
                    }
                    2 -> {
                        "被作为并行任务关联"
                    }
                    else -> {
                        "被作为其他关联"
                    }
                }
            }


            holder.itemView.findViewById<TextView>(R.id.relationTv).text = relationString
        }
    }
}
