/*
 * Shows the members joined to a task with avatar and name, plus a delete button per member in edit
 * mode. The type and isWatch values set by the caller decide whether a more entry appears and
 * whether deleting is allowed. Set them, and the listener, before binding, because they are read
 * only when a row is bound.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R
import java.util.ArrayList

class TaskJoinerListAdapter(context: Context, dataList: ArrayList<TaskDetailMemberBean>) :
    CommonAdapter<TaskDetailMemberBean>(context, dataList, R.layout.item_task_joiner) {

    private var listener: TaskMemberDelListener? = null
    private var type = ""
    private var isWatch = true

    fun setListener(listener: TaskMemberDelListener) {
        this.listener = listener
    }

    fun setType(type: String) {
        this.type = type
    }

    //true为只看，false为创建，可以添加删除人员
    fun setIsWatch(isWatch: Boolean) {
        this.isWatch = isWatch
    }

    override fun bindData(holder: ViewHolder, data: TaskDetailMemberBean, position: Int) {
        if (mData.isNotEmpty()) {
            val moreIv = holder.getView(R.id.moreIv) as ImageView
            val iconIv = holder.getView(R.id.iconIv) as ImageView
            val nameTv = holder.getView(R.id.name) as TextView
            val delIv = holder.getView(R.id.del) as ImageView
            // With type "all", every member is listed and no more entry appears. Otherwise a list
            // of 10 or more turns index 9 into the more entry. For example, with 12 members, index
            // 9 shows the more label, while 0–8 and 10–11 show names.
            if (type == "all") {
                moreIv.visibility = View.GONE
            } else {
                if (mData.size >= 10) {
                    if (position == 9) {
                        moreIv.visibility = View.VISIBLE
                        nameTv.text = "更多"
                        moreIv.setOnClickListener { listener?.watchMore() }
                    } else {
                        moreIv.visibility = View.GONE
                    }
                } else {
                    moreIv.visibility = View.GONE
                }
            }
            if (isWatch) {
                delIv.visibility = View.GONE
            } else {
                delIv.visibility = View.VISIBLE
                // The delete click is attached only if a listener exists at bind time, so
                // setListener must come before the rows are bound.
                if (listener != null) {
                    delIv.setOnClickListener {
                        listener?.delMember(holder.adapterPosition)
                    }
                }
            }
            if (StringUtils.isNotBlankAndEmpty(mData[position].avatar)) {
                ImageLoaderUtils.loadImage(mContext, iconIv, mData[position].avatar)
            } else {
                iconIv.setImageResource(R.drawable.default_heading)
            }
            // The more entry keeps its label but still loads that member's avatar; only the other
            // rows get the user name.
            if (moreIv.visibility != View.VISIBLE) {
                nameTv.text = mData[position].userName
            }
        }
    }

    interface TaskMemberDelListener {
        fun watchMore()
        fun delMember(position: Int)
    }
}
