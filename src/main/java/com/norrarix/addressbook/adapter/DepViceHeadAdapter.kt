/*
 * Lists a department's head positions. Each row shows the position name and either the holder's
 * avatar and name or an empty placeholder. Edit and delete buttons report the row position to an
 * ItemClickListener set through setClickListener.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

import java.util.ArrayList

class DepViceHeadAdapter(
        context: Context,
        memberList: ArrayList<Member>
) : CommonAdapter<Member>(context, memberList, R.layout.dep_head_item_layout) {

    private var listner: ItemClickListener? = null

    /**
     * Callbacks for the two buttons on each row; both receive the holder's current adapter
     * position.
     */
    interface ItemClickListener {
        fun onEditClick(position: Int)
        fun onDeleteClick(position: Int)
    }

    override fun bindData(holder: ViewHolder, data: Member, position: Int) {
        // Rows with a blank positionId are left as they are, so a reused holder keeps its previous
        // content and click handlers.
        if (StringUtils.isNotBlankAndEmpty(data.positionId)) {
            holder.setText(R.id.tv_dept_head_name, data.positionName)
            val deptHeadName = holder.getView<TextView>(R.id.dept_head_name)
            // userId "0" marks a position with nobody in it, so the name is cleared, the avatar
            // hidden and the empty placeholder shown.
            if (data.userId == "0") {
                deptHeadName.text = ""
                holder.setViewVisibility(R.id.iv_dept_head_icon, View.GONE)
                holder.setViewVisibility(R.id.tv_dept_head_empty, View.VISIBLE)
            } else {
                deptHeadName.text = data.name
                holder.setViewVisibility(R.id.iv_dept_head_icon, View.VISIBLE)
                if (StringUtils.isNotBlankAndEmpty(data.headimg)) {
                    ImageLoaderUtils.loadImage(
                            mContext, holder.getView<ImageView>(R.id.iv_dept_head_icon), data.headimg
                    )
                } else {
                    holder.getView<ImageView>(R.id.iv_dept_head_icon).setImageDrawable(null)
                }

                holder.setViewVisibility(R.id.tv_dept_head_empty, View.GONE)
            }

            // Handlers are set on every bind and read adapterPosition at tap time; with no
            // listener set, a tap does nothing.
            holder.getView<ImageView>(R.id.dept_head_del).setOnClickListener {
                if (listner != null) {
                    listner?.onDeleteClick(holder.adapterPosition)
                }
            }

            holder.getView<ImageView>(R.id.iv_dept_head_edit_icon)
                    .setOnClickListener {
                        if (listner != null) {
                            listner?.onEditClick(holder.adapterPosition)
                        }
                    }
        }
    }

    fun setClickListener(listner: ItemClickListener) {
        this.listner = listner
    }

}
