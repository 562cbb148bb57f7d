/*
 * Binds each WorkStationBean into a company row showing its logo, its name and a pending-count
 * badge. Tapping the row looks up a RouteServiceProvider through ARouter at "/approval/provider".
 * It then opens "cooperation_approve" with the company id and the whole bean.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList

/***
 * 协作模块企业列表适配器
 */
class AddressCooperationCompanyListAdapter(context: Context, dataList: ArrayList<WorkStationBean>) : CommonAdapter<WorkStationBean>(context, dataList, R.layout.item_cooperation_company) {
    override fun bindData(holder: ViewHolder, data: WorkStationBean, position: Int) {
        holder.setViewVisibility(R.id.line, View.GONE)
        // Resets the badge on a reused row; the branch below then settles its final state.
        holder.setViewVisibility(R.id.tv_count_dot, View.GONE)

        // A blank logo skips loading and clears the icon.
        if (StringUtils.isNotBlankAndEmpty(data.logo)) {
            ImageLoaderUtils.loadImage(mContext, holder.getView(R.id.iv_left_org_icon) as ImageView, data.logo)
        } else {
            (holder.getView(R.id.iv_left_org_icon) as ImageView).setImageDrawable(null)
        }

        holder.setText(R.id.tv_left_org_name, data.name)


        // Any non-zero count shows the badge, including negative ones. Example: 3 shows "3", while
        // 0 hides it.
        if (data.haveApprove != 0) {
            holder.setViewVisibility(R.id.tv_count_dot, View.VISIBLE)
            holder.setText(R.id.tv_count_dot, data.haveApprove.toString())
        } else {
            holder.setViewVisibility(R.id.tv_count_dot, View.GONE)
        }

        holder.setOnItemClickListener {
            val bundle = Bundle()
            bundle.apply {
                putString("companyId", data.companyId)
                // putSerializable requires WorkStationBean to implement Serializable.
                putSerializable("intentData", data)
            }
            (ARouter.getInstance().build("/approval/provider").navigation() as RouteServiceProvider).apply {
                openPage("cooperation_approve", bundle)
            }
        }
    }
}
