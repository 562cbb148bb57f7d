/*
 * Binds approval list rows with a title, module icon, formatted creation time, up to three summary
 * lines, a status label, an unread dot and click forwarding. The status text and colour come from
 * AprUtil.getAprState, which takes modelType and subModelType as well as the row's status. Callers
 * therefore set both through their setters before the list binds, and until then both are 0.
 * Clicks go to the listener set with setItemClickListener, if there is one.
 */
package com.norrarix.approval.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.approval.AprUtil
import com.norrarix.approval.R
import com.norrarix.approval.data.MyAprListData
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList

class CooperationCompanyApprovalAdapter(
    context: Context,
    dataList: ArrayList<MyAprListData>
) : CommonAdapter<MyAprListData>(context, dataList, R.layout.item_apr_list_layout) {

    private var itemClickListener: ItemClickListener? = null
    private var modelType: Int = 0
    private var subModelType: Int = 0

    fun setSubModelType(subModelType: Int) {
        this.subModelType = subModelType
    }

    fun setModelType(modelType: Int) {
        this.modelType = modelType
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun bindData(holder: ViewHolder, data: MyAprListData, position: Int) {
        // Only the first row hides its top divider line, and every other row shows it again, since
        // rows are reused.
        if (position == 0) {
            holder.getView<View>(R.id.line_top).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.line_top).visibility = View.VISIBLE
        }
        holder.setText(R.id.tv_apr_title, data.approveName)
        ImageLoaderUtils.loadImage(
            mContext,
            holder.getView(R.id.iv_apr_icon) as ImageView,
            XUtil.getAprIcon(data.modelLogo)
        )
        // 时间
        holder.setText(R.id.tv_apr_time, XUtil.getShowTime(data.createTime))
        // Each summary line is hidden when its content is null or blank and shown with its text
        // otherwise, and the three lines are handled independently.
        if (data.oneApproveContent.isNullOrBlank()) {
            XUtil.hideView(holder.itemView.findViewById<View>(R.id.tv_pro_one))
        } else {
            XUtil.showView(holder.itemView.findViewById<View>(R.id.tv_pro_one))
            XUtil.setText(holder.itemView, R.id.tv_pro_one, data.oneApproveContent)
        }

        if (data.twoApproveContent.isNullOrBlank()) {
            XUtil.hideView(holder.itemView.findViewById<View>(R.id.tv_pro_two))
        } else {
            XUtil.showView(holder.itemView.findViewById<View>(R.id.tv_pro_two))
            XUtil.setText(holder.itemView, R.id.tv_pro_two, data.twoApproveContent)
        }

        if (data.threeApproveContent.isNullOrBlank()) {
            XUtil.hideView(holder.itemView.findViewById<View>(R.id.tv_pro_three))
        } else {
            XUtil.showView(holder.itemView.findViewById<View>(R.id.tv_pro_three))
            XUtil.setText(holder.itemView, R.id.tv_pro_three, data.threeApproveContent)
        }

        // The callback makes tv_apr_node visible and applies the state text and colour resource it
        // receives.
        AprUtil.getAprState(modelType, subModelType, data.status) { state, color ->
            XUtil.showView(holder.itemView.findViewById<View>(R.id.tv_apr_node))
            XUtil.setText(holder.itemView, R.id.tv_apr_node, state)
            holder.itemView.findViewById<TextView>(R.id.tv_apr_node)
                .setTextColor(holder.itemView.resources.getColor(color))
        }


        // 未读红点
        val iv_red_dot = holder.getView<View>(R.id.iv_red_dot)
        // Only an isRead value of 0 shows the unread dot, and any other value hides it.
        if (data.isRead == 0) {
            iv_red_dot.visibility = View.VISIBLE
        } else {
            iv_red_dot.visibility = View.GONE
        }

        holder.setOnItemClickListener {
            // The position is read at click time, and nothing happens if no listener was set.
            itemClickListener?.onItemClick(holder.adapterPosition)
        }
    }
}
