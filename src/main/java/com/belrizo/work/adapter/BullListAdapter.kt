/*
 * Shows bulletin rows with title, content, an optional time, and the poster's name and avatar, and
 * forwards row taps to an optional OnItemClickListener. The tap handler is attached to every row,
 * but the text and image fields are filled only when the row's companyId is non-empty. The
 * listener is read when the tap happens, so a listener registered after binding still receives
 * taps. The position passed on is the row's adapter position at tap time.
 */
package com.belrizo.work.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.BulleListBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.work.R
import java.util.ArrayList

class BullListAdapter(
    private val mcontext: Context,
    mList: ArrayList<BulleListBean>
) :
    CommonAdapter<BulleListBean>(mcontext, mList, R.layout.item_bulletin) {

    @SuppressLint("SimpleDateFormat")
    override fun bindData(holder: ViewHolder, data: BulleListBean, position: Int) {
        holder.itemView.setOnClickListener {
            if (null != listener) {
                if (listener != null) {
                    listener?.onItemClick(holder.adapterPosition)
                }
            }
        }
        if (!TextUtils.isEmpty(data.companyId)) {
            holder.setText(R.id.title_item_bull, data.title)
            holder.setText(R.id.content, data.content)
            // A blank createTime hides the time view. Otherwise the view is made visible again,
            // which matters because a reused holder may arrive with the view already hidden.
            if (StringUtils.isNotBlankAndEmpty(data.createTime)) {
                (holder.getView(R.id.time) as TextView).visibility = View.VISIBLE
                holder.setText(R.id.time, data.createTime)
            } else {
                holder.setViewVisibility(R.id.time, View.GONE)
            }
            holder.setText(R.id.userName, data.userName)
            // With no avatar the image is cleared, so a reused holder does not keep another
            // poster's picture.
            if (StringUtils.isNotBlankAndEmpty(data.headimg)) {
                ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.header_item_bull) as ImageView, data.headimg)
            } else {
                (holder.getView(R.id.header_item_bull) as ImageView).setImageDrawable(null)
            }
        }
    }

    /**
     * This field is null until setOnItemClickListener is called, and taps before then are dropped.
     */
    private var listener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
