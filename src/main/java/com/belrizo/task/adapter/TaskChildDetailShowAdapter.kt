/*
 * Binds each child task row of a detail screen: the description and manager name as text, the
 * manager's avatar or a default head, and a status icon chosen from the status code. Row taps go
 * by adapter position to an ItemClickListener that the caller supplies through setListener.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ChildTaskBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.belrizo.task.R
import java.util.ArrayList

class TaskChildDetailShowAdapter(context: Context, dataList: ArrayList<ChildTaskBean>) :
    CommonAdapter<ChildTaskBean>(context, dataList, R.layout.item_child_task) {

    /**
     * This is lateinit, so setListener must run before any row is tapped, or the click throws.
     */
    private lateinit var listener: ItemClickListener

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: ChildTaskBean, position: Int) {
        holder.setText(R.id.childTaskDesc, data.taskDesc)
        holder.setText(R.id.managerName, data.managerName)
        val managerIcon = holder.getView<View>(R.id.managerIcon) as CircleImageView
        // A blank logo shows the default head the layout starts with.
        if (StringUtils.isNotBlankAndEmpty(data.managerLogo)) {
            ImageLoaderUtils.loadImage(mContext, managerIcon, data.managerLogo)
        } else {
            managerIcon.setImageResource(R.drawable.default_heading)
        }
        val iconView = holder.getView(R.id.childTaskStatus) as ImageView
        // Status 1 shows not started, 2 in progress and 3 complete; any other value sets no icon
        // here.
        when (data.status) {
            1 -> iconView.setImageResource(R.drawable.icon_task_unstart_small)
            2 -> iconView.setImageResource(R.drawable.icon_task_handing)
            3 -> iconView.setImageResource(R.drawable.icon_task_complete)
        }

        // This reads adapterPosition when the tap happens rather than the bound position, so the
        // index stays current after rows move.
        holder.setOnItemClickListener {
            listener.onItemClick(holder.adapterPosition)
        }
    }
}
