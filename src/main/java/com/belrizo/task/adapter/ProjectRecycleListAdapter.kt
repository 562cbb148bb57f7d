/*
 * Shows each project as a row with a rounded logo, its name, an estimated-time line and a
 * completion bar, and sends taps on the data icon to an ItemClickListener. Progress comes from
 * ProgramBean.complete divided by total. The time line is written first and may then be replaced
 * when all tasks are done.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R

class ProjectRecycleListAdapter(context: Context, dataList: ArrayList<ProgramBean>)
    :CommonAdapter<ProgramBean>(context, dataList, R.layout.item_project_recycle_list) {

    /**
     * Must be set via setListener before the data icon is tapped, because an unset lateinit
     * property throws when read.
     */
    private lateinit var listener : ItemClickListener

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: ProgramBean, position: Int) {
        // Nothing in the row is bound when projectName is blank.
        if(StringUtils.isNotBlankAndEmpty(data.projectName)){
            val projectIcon = holder.getView<ImageView>(R.id.projectIv)
            if(StringUtils.isNotBlankAndEmpty(data.projectLogo)){
                ImageLoaderUtils.showRoundedImg(mContext,data.projectLogo,projectIcon,4)
            }else{
                projectIcon.setImageDrawable(null)
            }
            holder.setText(R.id.projectName,data.projectName)
            if(StringUtils.isNotBlankAndEmpty(data.createTime)){
                holder.setText(R.id.projectTime,"预计时间：${data.createTime}")
            }else{
                holder.setText(R.id.projectTime,"预计时间：未设置")
            }
            val projectProgress = holder.getView<ProgressBar>(R.id.progress_program_item)
            // With a zero total, no ratio is computed: the text shows 0% and the bar is hidden.
            if(data.total != 0){
                projectProgress.visibility = View.VISIBLE
                // For example, complete 1 and total 3 gives 33.33333333333333, which the text
                // shows as 33. The bar gets 33.
                val percent = data.complete.toDouble()/data.total*100.0
                holder.setText(R.id.progressText,"完成情况：${percent.toInt()}%")
                projectProgress.progress = percent.toInt()
                // Only equal complete and total, such as 3 of 3, give exactly 100.0 and overwrite
                // the time line set above; 2 of 3 keeps it.
                if(percent == 100.0){
                    holder.setText(R.id.projectTime,"预计时间：当前任务已全部完成")
                }
            }else{
                holder.setText(R.id.progressText,"完成情况：0%")
                projectProgress.visibility = View.GONE
            }
            holder.getView<ImageView>(R.id.watchProjectData).setOnClickListener {
                listener.onItemClick(holder.adapterPosition)
            }
        }
    }
}
