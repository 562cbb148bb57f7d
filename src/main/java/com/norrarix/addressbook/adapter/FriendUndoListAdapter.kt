/*
 * Binds friend-request rows: avatar, requester name, a fixed request caption and the optional
 * request message. The status code decides the right-hand area. Status 0 shows the watch view.
 * Statuses 1, 2 and 4 show a status label with the formatted createTime and narrow the message.
 * setDataSourceList replaces the whole list and redraws every row.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvirix.library.im.imtcp.TimeUtils
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.ddbeslibrary.bean.FriendUndoListBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView

class FriendUndoListAdapter(context: Context, dataListCompany: List<FriendUndoListBean>) :
    BaseAdapter<FriendUndoListBean>(dataListCompany, context) {

    /**
     * This is kept apart from the base class's mContext and is used only to load avatars.
     */
    private var context: Context

    override fun setDataSourceList(list: List<FriendUndoListBean>?) {
        // The !! throws on a null list, so callers pass an empty list when there is nothing to
        // show.
        mList = list!!
        notifyDataSetChanged()
    }

    init {
        this.context = context
    }

    override fun creatView(parent: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(R.layout.item_nodolist_layout, parent, false)
    }

    override fun updateView(holder: BaseViewHolder, position: Int) {
        val userIcon = holder.itemView.findViewById<CircleImageView>(R.id.iv_user_icon)
        val time = holder.itemView.findViewById<TextView>(R.id.time)
        val name = holder.itemView.findViewById<TextView>(R.id.name)
        val company = holder.itemView.findViewById<TextView>(R.id.company)
        val watch = holder.itemView.findViewById<TextView>(R.id.watch)
        val state = holder.itemView.findViewById<TextView>(R.id.status)
        val reason = holder.itemView.findViewById<TextView>(R.id.reason)

        // Nothing is bound while the list is empty. Otherwise position is used directly as an
        // index into mList.
        if (mList != null && !mList!!.isEmpty()) {
            val friendUndoListBean = mList!![position]
            if (StringUtils.isNotBlankAndEmpty(friendUndoListBean.avatar)) {
                ImageLoaderUtils.loadImage(context, userIcon, friendUndoListBean.avatar)
            } else {
                userIcon.setImageDrawable(null)
            }

            // createTime is converted with toLong and then formatted by TimeUtils.getTime2. The
            // formatted text is shown only for statuses 1, 2 and 4.
            val timeInLong = TimeUtils.getTime2(friendUndoListBean.createTime.toLong())

            // A status outside 0, 1, 2 and 4 matches no branch. The status, watch and time views
            // then keep the visibility and text set by an earlier bind of this holder.
            when (friendUndoListBean.status) {
                0 -> {//待审批
                    state.visibility = View.GONE
                    watch.visibility = View.VISIBLE
                    time.visibility = View.GONE
                    // The message gets 16 ems when no status label or time shares the row, and 10
                    // ems in the other states.
                    reason.maxEms = 16
                }
                1 -> {//已同意
                    watch.visibility = View.GONE
                    state.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    state.text = "已同意"
                    time.text = timeInLong
                    reason.maxEms = 10
                }
                2 -> {//已忽略
                    watch.visibility = View.GONE
                    state.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    state.text = "已忽略"
                    time.text = timeInLong
                    reason.maxEms = 10
                }
                4 -> {//已过期
                    watch.visibility = View.GONE
                    state.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    state.text = "已过期"
                    time.text = timeInLong
                    reason.maxEms = 10
                }
            }

            name.text = friendUndoListBean.name
            company.text = "申请添加您为好友"
            if (StringUtils.isEmpty(friendUndoListBean.message)) {
                // INVISIBLE keeps the message's space in the layout, unlike GONE, so the row's
                // layout does not shift when there is no message.
                reason.visibility = View.INVISIBLE
            } else {
                reason.visibility = View.VISIBLE
                reason.text = "申请理由：" + friendUndoListBean.message
            }
        }
    }
}
