/*
 * Shows join applications in a list. For each row it loads the applicant's avatar and fills in the
 * name, target company and reason. It then uses the row's status code to show either the watch
 * button or a status label with a time. Views are looked up on every bind, so each branch sets
 * visibility itself to undo what a recycled row held.
 */
package com.norrarix.addressbook.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norrarix.addressbook.R
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.ddbeslibrary.bean.CompanyUndoListBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

class ApplicationListAdapter(
    private var context: Context,
    dataListCompany: List<CompanyUndoListBean>
) : BaseAdapter<CompanyUndoListBean>(dataListCompany, context) {

    override fun creatView(parent: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(
            R.layout.item_nodolist_layout, parent, false
        )
    }

    @SuppressLint("SetTextI18n")
    override fun updateView(holder: BaseViewHolder, position: Int) {
        val icon = holder.itemView.findViewById<ImageView>(R.id.iv_user_icon)
        val reason = holder.itemView.findViewById<TextView>(R.id.reason)
        val name = holder.itemView.findViewById<TextView>(R.id.name)
        val company = holder.itemView.findViewById<TextView>(R.id.company)
        // Only the View type is needed because this view is only shown or hidden.
        val watch: View = holder.itemView.findViewById<TextView>(R.id.watch)
        val status = holder.itemView.findViewById<TextView>(R.id.status)
        val time = holder.itemView.findViewById<TextView>(R.id.time)


        // Checks for an unset or empty list before indexing; position must still fall within
        // mList.
        if (mList != null && mList!!.isNotEmpty()) {
            val data = mList!![position]

            if (StringUtils.isNotBlankAndEmpty(data.headimg)) {
                ImageLoaderUtils.loadImage(context, icon, data.headimg)
            } else {
                // Clearing the drawable stops a recycled row from showing another applicant's
                // avatar.
                icon.setImageDrawable(null)
            }

            // Status 0 shows the watch button, while 1, 2 and 4 show the label and createTime
            // instead. Any other value changes none of these views, so they keep what an earlier
            // bind set.
            when (data.status) {
                0 -> {
                    watch.visibility = View.VISIBLE
                    status.visibility = View.GONE
                    time.visibility = View.GONE
                    // The reason gets 16 ems when the status and time are hidden, and 10 when they
                    // take room on the row.
                    reason.maxEms = 16
                }
                1 -> {
                    watch.visibility = View.GONE
                    status.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    status.text = "已同意"
                    time.text = data.createTime
                    reason.maxEms = 10
                }
                2 -> {
                    watch.visibility = View.GONE
                    status.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    status.text = "已忽略"
                    time.text = data.createTime
                    reason.maxEms = 10
                }
                4 -> {
                    watch.visibility = View.GONE
                    status.visibility = View.VISIBLE
                    time.visibility = View.VISIBLE
                    status.text = "已过期"
                    time.text = data.createTime
                    reason.maxEms = 10
                }
            }

            name.text = data.name
            if (StringUtils.isNotBlankAndEmpty(data.companyName)) {
                company.visibility = View.VISIBLE
                company.text = "申请加入：" + data.companyName
            } else {
                // INVISIBLE rather than GONE keeps the company line's space, so every row keeps
                // the same layout.
                company.visibility = View.INVISIBLE
            }

            if (StringUtils.isEmpty(data.content)) {
                reason.visibility = View.INVISIBLE
            } else {
                reason.visibility = View.VISIBLE
                reason.text = "申请理由：" + data.content
            }
        }
    }
}
