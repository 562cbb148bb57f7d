/*
 * Renders joining members in item_conversation_join_member_2 cells. An entry with an empty userId
 * is drawn as an add icon that reports addItem, and every other entry shows its avatar and name.
 * setIsCanEdit decides whether other users' cells show a delete mark and report cancelItem when
 * tapped. The signed-in user's own cell, and every user cell while editing is off, get an empty
 * click handler. Unlike ConversationJoinMemberAdapter, the list keeps the order it was given.
 */
package com.dalvirix.lib.vc.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvirix.lib.vc.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import java.util.ArrayList

class ConversationJoinMemberAdapter2 (
    context: Context,
    dataList: ArrayList<UserInfo>,
    clickListener: MyItemClickListener
) : CommonAdapter<UserInfo>(context, dataList, R.layout.item_conversation_join_member_2) {
    private var currentUserId = UserHolder.getCurrentUser()?.userId
    private var listener: MyItemClickListener = clickListener
    private var isCanEdit = true

    interface MyItemClickListener {
        fun addItem(position: Int)

        fun cancelItem(position: Int)
    }

    /**
     * Takes effect at the next bind, because nothing here redraws the cells already on screen.
     */
    fun setIsCanEdit(is_can_edit:Boolean){
        isCanEdit = is_can_edit
    }


    override fun bindData(holder: ViewHolder, data: UserInfo, position: Int) {
        val nameView = holder.getView(R.id.joinPersonName) as TextView
        val headView = holder.getView(R.id.joinPersonIcon) as CircleImageView
        val delView = holder.getView(R.id.cancel) as ImageView
        if (StringUtils.isEmpty(data.userId)) {
            headView.setImageResource(R.drawable.icon_join_add)
            nameView.visibility = View.GONE
            delView.visibility = View.GONE
            // The listener gets the holder's position at click time, not the position captured at
            // bind.
            holder.setOnItemClickListener { listener.addItem(holder.adapterPosition) }
        } else {
            if (StringUtils.isNotBlankAndEmpty(data.userIcon)) {
                ImageLoaderUtils.loadImage(mContext, headView, data.userIcon)
            } else {
                headView.setImageDrawable(null)
            }
            nameView.visibility = View.VISIBLE
            nameView.text = data.userName
            if (isCanEdit){
                if (data.userId != UserHolder.userId) {
                    delView.visibility = View.VISIBLE
                    holder.setOnItemClickListener { listener.cancelItem(holder.adapterPosition) }
                } else {
                    delView.visibility = View.GONE
                    // Both empty handlers overwrite any cancel handler left on a recycled holder.
                    holder.setOnItemClickListener { }
                }
            } else {
                delView.visibility = View.GONE
                holder.setOnItemClickListener { }
            }
        }
    }
}
