/*
 * Binds WorkStationBean items into item_company rows for a list of companies. For each row,
 * bindData either shows the company entry or, when the item is the cooperation-organization
 * marker, only a label. Company rows show selection through background and name color, load the
 * logo, show a red dot by haveApprove and report taps by position to the WorkItemClick given
 * through setWorkItemListener. That listener must be set before any company row is tapped.
 */
package com.norrarix.dalvirix

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.message.R
import com.norrarix.ddbeslibrary.R as DalvirixR
import com.norrarix.approval.R as ApprovalR

class CompanyListAdapter(context: Context, private var mList: ArrayList<WorkStationBean>) :
    CommonAdapter<WorkStationBean>(
        context,
        mList,
        R.layout.item_company
    ) {

    interface WorkItemClick {
        fun onWorkItemClick(position: Int)
    }

    /**
     * Stays uninitialized until setWorkItemListener runs, so a tap on a company row before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mWorkItemClick: WorkItemClick

    fun setWorkItemListener(listener: WorkItemClick) {
        mWorkItemClick = listener
    }

    override fun bindData(holder: ViewHolder, data: WorkStationBean, position: Int) {

        data.run {
            // A companyId of "0" turns the row into the cooperation-organization label: only
            // tv_cooperation_org_name shows and a click on it does nothing.
            if (this.companyId != "0") {
                // Both views get their visibility set on every bind, so a holder reused from a
                // label row shows the company layout again.
                holder.setViewVisibility(R.id.tv_cooperation_org_name, View.GONE)
                holder.setViewVisibility(R.id.cl_root_layout, View.VISIBLE)
                // isSelected picks the highlighted colors; otherwise the white background and dark
                // name color are set explicitly rather than left from an earlier bind.
                if (this.isSelected) {
                    holder.getView<View>(R.id.cl_root_layout)
                        ?.setBackgroundColor(mContext.resources.getColor(DalvirixR.color.colorF1F5F8))
                    (holder.getView(R.id.name_company) as TextView).setTextColor(
                        mContext.resources.getColor(
                            ApprovalR.color.color3E73F2
                        )
                    )
                } else {
                    holder.getView<View>(R.id.cl_root_layout)
                        ?.setBackgroundColor(mContext.resources.getColor(DalvirixR.color.white))
                    (holder.getView(R.id.name_company) as TextView).setTextColor(
                        mContext.resources.getColor(
                            DalvirixR.color.colorFF323232
                        )
                    )
                }
                // With a blank logo the image is cleared rather than left unchanged, so no earlier
                // logo stays in the view.
                if (StringUtils.isNotBlankAndEmpty(data.logo)) {
                    ImageLoaderUtils.loadImage(
                        mContext,
                        holder.getView(R.id.header_company) as ImageView,
                        mList[position].logo
                    )
                } else {
                    (holder.getView(R.id.header_company) as ImageView).setImageDrawable(null)
                }
                holder.setText(R.id.name_company, mList[position].name)
                // Any haveApprove above zero, such as 1 or 3, shows the red dot; 0 or a negative
                // value hides it.
                if (data.haveApprove > 0) {
                    holder.getView<View>(R.id.approval_red_dot)?.visibility = View.VISIBLE
                } else {
                    holder.getView<View>(R.id.approval_red_dot)?.visibility = View.GONE
                }
                holder.setOnItemClickListener {
                    mWorkItemClick.onWorkItemClick(position)
                }
            } else {

                holder.setViewVisibility(R.id.tv_cooperation_org_name, View.VISIBLE)
                holder.setViewVisibility(R.id.cl_root_layout, View.GONE)
                holder.setOnItemClickListener { }

            }
        }

    }
}
