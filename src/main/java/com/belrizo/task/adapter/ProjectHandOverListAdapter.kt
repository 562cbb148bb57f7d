/*
 * Renders the projects of a hand-over list and routes five tap targets to OnCustomClickListener,
 * each with holder.adapterPosition read at tap time. Each row shows the logo, the name, the member
 * count and the chosen receiving member. Selection and deletion state live on the ProgramBean
 * (isSelected, isDeletedSelect, selectMemberName), and the adapter only mirrors them. To update a
 * row, the caller changes the bean and has the row bound again.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R

class ProjectHandOverListAdapter(context: Context, dataList: ArrayList<ProgramBean>)
    :CommonAdapter<ProgramBean>(context,dataList,R.layout.item_project_hand_over) {

    /**
     * Optional: while it is null, every tap in the row is ignored.
     */
    private var listener : OnCustomClickListener? = null

    fun setListener(listener: OnCustomClickListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: ProgramBean, position: Int) {
        // Everything below runs only for a named project; with a blank name, the row's views and
        // click handlers are not touched.
        if(StringUtils.isNotBlankAndEmpty(data.projectName)){
            val projectIcon = holder.getView<ImageView>(R.id.projectIcon)
            // A blank logo clears the icon, so it does not keep a recycled row's image.
            if(StringUtils.isNotBlankAndEmpty(data.projectLogo)){
                ImageLoaderUtils.showRoundedImg(mContext,data.projectLogo,projectIcon,6)
            }else{
                projectIcon.setImageDrawable(null)
            }
            holder.setText(R.id.projectName,data.projectName)
            holder.setText(R.id.projectPersonNum,"("+data.num+"人)")
            holder.getView<ImageView>(R.id.watchProjectNext).setOnClickListener {
                listener?.watchProjectDetail(holder.adapterPosition)
            }
            val selectMember = holder.getView<TextView>(R.id.selectMemberText)
            selectMember.setOnClickListener {
                listener?.selectMember(holder.adapterPosition)
            }
            // The member text and the arrow beside it both open member selection, while the
            // surrounding layout reports selectMemberCheck instead.
            holder.getView<ImageView>(R.id.handOverMemberSelectNext).setOnClickListener {
                listener?.selectMember(holder.adapterPosition)
            }
            holder.getView<ConstraintLayout>(R.id.handOverMemberSelectLayout).setOnClickListener {
                listener?.selectMemberCheck(holder.adapterPosition)
            }
            val deleteProjectLayout = holder.getView<ConstraintLayout>(R.id.deleteProjectLayout)
            // The selected state drives each icon's look, so both icons follow the bean on every
            // bind rather than any earlier tap.
            holder.getView<ImageView>(R.id.deleteProjectIcon).setSelected(data.isDeletedSelect)
            holder.getView<ImageView>(R.id.handOverMemberSelectIcon).setSelected(data.isSelected)
            if(StringUtils.isNotBlankAndEmpty(data.selectMemberName)){
                selectMember.setText(data.selectMemberName)
            }else{
                // With no member chosen yet, the text falls back to a fixed prompt to pick a
                // member.
                selectMember.setText("请选择成员")
            }
            deleteProjectLayout.setOnClickListener {
                listener?.deleteProject(holder.adapterPosition)
            }
        }
    }

    interface OnCustomClickListener{
        fun deleteProject(position: Int)

        fun watchProjectDetail(position: Int)

        fun selectMember(position: Int)

        fun selectMemberCheck(position: Int)
    }
}
