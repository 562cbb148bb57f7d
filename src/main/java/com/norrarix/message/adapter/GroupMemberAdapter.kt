/*
 * Adapter for group member tiles, where the ids "-1" and "-2" mark add and remove tiles rather
 * than people. Each tile's tap goes to the matching MyItemClickListener method with the holder's
 * current adapter position, and the owning screen decides what that position means.
 */
package com.norrarix.message.adapter

import android.content.Context
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.roundimage.RoundedImageView
import com.norrarix.message.R
import java.util.ArrayList

class GroupMemberAdapter(
    context: Context,
    dataList: ArrayList<GroupMemberBean>,
    clickListener: MyItemClickListener
) : CommonAdapter<GroupMemberBean>(
    context,
    dataList,
    R.layout.item_group_member
) {
    /**
     * Required at construction, so bindData never needs a null check.
     */
    private var listener: MyItemClickListener

    init {
        listener = clickListener
    }

    private var isCreate = false

    fun setIsCreate(isCreate: Boolean) {
        this.isCreate = isCreate
    }

    override fun bindData(holder: ViewHolder, data: GroupMemberBean, position: Int) {
        val bean = data
        val istTitle = holder.getView(R.id.joinPersonName) as TextView
        val areaImg = holder.getView(R.id.joinPersonIcon) as RoundedImageView
        // The add and remove tiles show a fixed icon and hide the name label.
        if (bean.id.equals("-1")) {
            areaImg.setImageResource(R.drawable.icon_group_member_add)
            istTitle.visibility = android.view.View.GONE
            holder.setOnItemClickListener { listener.addItem(holder.adapterPosition) }
        } else if (bean.id.equals("-2")) {
            areaImg.setImageResource(R.drawable.icon_group_member_remove)
            istTitle.visibility = android.view.View.GONE
            holder.setOnItemClickListener { listener.cancelItem(holder.adapterPosition) }
        } else {
            // With a blank headimg, the view is cleared.
            if (StringUtils.isNotBlankAndEmpty(bean.headimg)) {
                ImageLoaderUtils.loadImage(mContext, areaImg, bean.headimg)
            } else {
                areaImg.setImageDrawable(null)
            }
            // Restores the label that a recycled add or remove tile may have hidden.
            istTitle.visibility = android.view.View.VISIBLE
            istTitle.text = bean.name
            holder.setOnItemClickListener { listener.clickItem(holder.adapterPosition) }
        }

    }

    /**
     * 定义RecyclerView的点击事件回调接口
     */
    interface MyItemClickListener {
        /**
         * Each callback receives the tapped tile's position at tap time, not at bind time.
         */
        fun addItem(position: Int)
        fun cancelItem(position: Int)
        fun clickItem(position: Int)
    }

}
