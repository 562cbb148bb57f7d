/*
 * Shows conversation members in item_conversation_join_member cells. An entry with an empty userId
 * is drawn as an add tile that calls addItem; every other entry shows avatar and name and, while
 * editing is on, calls cancelItem when tapped. refreshList swaps in a new list, moves a trailing
 * add tile to the front and redraws, and bindData then picks the add or user layout for each row.
 * While editing is on, the signed-in user's own row gets no delete mark and an empty click
 * handler.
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

class ConversationJoinMemberAdapter(
    context: Context,
    dataList: ArrayList<UserInfo>,
    clickListener: MyItemClickListener
) : CommonAdapter<UserInfo>(context, dataList, R.layout.item_conversation_join_member) {
    private var currentUserId = UserHolder.getCurrentUser()?.userId
    private var listener: MyItemClickListener = clickListener
    private var isCanEdit = true


    interface MyItemClickListener {
        fun addItem(position: Int)

        fun cancelItem(position: Int)
    }

    /**
     * An empty list is ignored and the previous data stays on screen. For example, [A, B, add]
     * becomes [add, A, B], while [add, A, B] stays as it is because its last entry has a userId.
     */
    fun refreshList(dataList: ArrayList<UserInfo>) {
        if (dataList.isEmpty()) return
        this.mData = dataList
        val info = mData.lastOrNull()
        info?.let {
            if (StringUtils.isEmpty(info.userId)) {
                mData.remove(info)
                mData.add(0, info)
            }
        }
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: UserInfo, position: Int) {
        val nameView = holder.getView(R.id.tv_name) as TextView
        val headView = holder.getView(R.id.iv_head) as CircleImageView
        val addTagView = holder.getView(R.id.add_tag_iv) as ImageView
        val delView = holder.getView(R.id.iv_del) as ImageView
        if (StringUtils.isEmpty(data.userId)) {
            headView.setImageResource(R.drawable.ic_add_tag_2)
            nameView.visibility = View.GONE
            delView.visibility = View.GONE
            addTagView.visibility = View.INVISIBLE
            // The position is read from the holder at click time, not captured at bind, so it
            // follows later moves of the row.
            holder.setOnItemClickListener { listener.addItem(holder.adapterPosition) }
        } else {
            if (StringUtils.isNotBlankAndEmpty(data.userIcon)) {
                ImageLoaderUtils.loadImage(mContext, headView, data.userIcon)
            } else {
                headView.setImageDrawable(null)
            }
            // The add tag image is hidden on the final row only, so with users at indices 0 to 2
            // it shows on 0 and 1.
            if (mData.lastIndex == position) {
                addTagView.visibility = View.INVISIBLE
            } else {
                addTagView.visibility = View.VISIBLE
            }
            nameView.visibility = View.VISIBLE
            nameView.text = data.userName
            if (isCanEdit) {
                if (data.userId == UserHolder.userId) {
                    delView.visibility = View.GONE
                    // An empty handler replaces any cancel handler that a recycled holder kept
                    // from another user.
                    holder.setOnItemClickListener { }
                } else {
                    delView.visibility = View.VISIBLE
                    holder.setOnItemClickListener { listener.cancelItem(holder.adapterPosition) }
                }
            } else {
                delView.visibility = View.GONE
            }
        }
    }
}
