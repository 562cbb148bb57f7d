/*
 * Fills each item_cooperation_company row from a WorkStationBean and opens the cooperation company
 * detail screen when the row is tapped. CommonAdapter creates the row from that layout and calls
 * bindData for every position. bindData hides the arrow, shows the logo and name, and sets the
 * approval count badge. It then attaches a click handler that passes the bean along by route.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

class WorkCooperationCompanyListAdapter(context: Context, dataList: ArrayList<WorkStationBean>) :
        CommonAdapter<WorkStationBean>(context, dataList, R.layout.item_cooperation_company) {
    override fun bindData(holder: ViewHolder, data: WorkStationBean, position: Int) {
        // The arrow id comes from this module's R, while every other id comes from the library R.
        // Either way, the arrow is hidden on every row.
        holder.setViewVisibility(com.belrizo.work.R.id.iv_arrow, View.GONE)
        // The logo loads only when it is not blank; otherwise the icon is cleared.
        if (StringUtils.isNotBlankAndEmpty(data.logo)) {
            ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.iv_left_org_icon), data.logo)
        } else {
            (holder.getView(R.id.iv_left_org_icon) as ImageView).setImageDrawable(null)
        }
        holder.setText(R.id.tv_left_org_name, data.name)
        // Any non-zero haveApprove shows the badge with its value as text; for example, 3 shows
        // "3", and 0 hides the badge.
        if (data.haveApprove != 0) {
            holder.setViewVisibility(R.id.tv_count_dot, View.VISIBLE)
            holder.setText(R.id.tv_count_dot, data.haveApprove.toString())
        } else {
            holder.setViewVisibility(R.id.tv_count_dot, View.GONE)
        }
        // The route gets the companyId as a string and also the whole bean as the serializable
        // extra "intentData".
        holder.setOnItemClickListener {
            ARouter.getInstance()
                    .build("/approval/CooperationCompanyDetailActivity")
                    .withString("companyId", data.companyId)
                    .withSerializable("intentData", data)
                    .navigation()
        }
    }
}
