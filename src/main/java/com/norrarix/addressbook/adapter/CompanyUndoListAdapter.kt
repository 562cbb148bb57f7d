/*
 * Lists companies with pending applications, showing each one's logo, name and a count badge, and
 * opens ApplicationListActivity for the tapped company.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.R
import com.norrarix.addressbook.view.ApplicationListActivity
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.CompanyUndoBeanNew
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

import java.util.ArrayList

class CompanyUndoListAdapter(
    context: Context,
    dataList: ArrayList<CompanyUndoBeanNew>
) : CommonAdapter<CompanyUndoBeanNew>(
    context,
    dataList,
    R.layout.item_undolist_company
) {

    override fun bindData(holder: ViewHolder, data: CompanyUndoBeanNew, position: Int) {
        Logger.i("验证批量处理", "==companyId=" + data.companyId + "---")
        // Rows whose companyId is blank or "0" get an empty name and icon, a hidden badge and a
        // click handler that does nothing.
        if (StringUtils.isNotBlankAndEmpty(data.companyId) && data.companyId != "0") {

            holder.setText(R.id.undoCompanyText, data.name)
            if (StringUtils.isNotBlankAndEmpty(data.logo)) {
                ImageLoaderUtils.loadImage(mContext, holder.getView<ImageView>(R.id.undoCompanyIcon), data.logo)
            } else {
                // Clearing the icon keeps a recycled row from showing another company's logo.
                holder.getView<ImageView>(R.id.undoCompanyIcon).setImageDrawable(null)
            }
            val undoMsgCountText = holder.getView<TextView>(R.id.undoMsgCountText)

            // Any nonzero count shows the badge as that number, for example 3 shows "3"; a count
            // of 0 hides the badge.
            if (data.count != 0) {
                undoMsgCountText.visibility = View.VISIBLE
                undoMsgCountText.text = "${data.count}"
            } else {
                undoMsgCountText.visibility = View.GONE
            }

            holder.setOnItemClickListener {
                // Starts the screen with the extras type "org", companyId and companyName. data is
                // captured at this bind, so the tap uses the company shown when the row was bound.
                val intent = Intent(mContext, ApplicationListActivity::class.java)
                intent.putExtra("type", "org")
                intent.putExtra("companyId", data.companyId)
                intent.putExtra("companyName", data.name)
                mContext.startActivity(intent)
            }
        } else {
            holder.setText(R.id.undoCompanyText, "")
            holder.getView<ImageView>(R.id.undoCompanyIcon).setImageDrawable(null)
            holder.getView<TextView>(R.id.undoMsgCountText).visibility = View.GONE
            // An empty listener replaces any handler left from a recycled row, which would
            // otherwise open another company's list.
            holder.setOnItemClickListener { }
        }
    }
}
