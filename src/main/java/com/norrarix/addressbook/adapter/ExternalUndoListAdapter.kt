/*
 * Binds rows of pending company requests. Rows with a usable companyId show the company name and
 * logo, and a tap opens the application detail screen through ARouter. The detail screen is keyed
 * by externalId, not companyId. Any other row is reset to blank text, no icon and an empty click
 * handler.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ExternalUndoBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList

class ExternalUndoListAdapter(context: Context, dataList: ArrayList<ExternalUndoBean>) :
    CommonAdapter<ExternalUndoBean>(context, dataList, R.layout.item_undolist_external) {

    override fun bindData(holder: ViewHolder, data: ExternalUndoBean, position: Int) {
        // Rows whose companyId is blank or "0" get an empty name and icon and a click handler
        // that does nothing.
        if (StringUtils.isNotBlankAndEmpty(data.companyId) && data.companyId != "0") {
            holder.setText(R.id.undoCompanyText, data.name)
            // The logo is loaded only when one is present; otherwise the icon is cleared.
            if (StringUtils.isNotBlankAndEmpty(data.logo)) {
                ImageLoaderUtils.loadImage(
                    mContext,
                    holder.getView(R.id.undoCompanyIcon) as ImageView,
                    data.logo
                )
            } else {
                (holder.getView(R.id.undoCompanyIcon) as ImageView).setImageDrawable(null)
            }

            // The lambda reads data from this bind. The route path and the paramId key have to
            // match what the detail activity registers and reads.
            holder.setOnItemClickListener {
                ARouter.getInstance()
                    .build("/addressbook/CooperationCompanyApplicationDetailActivity")
                    .withString("paramId", data.externalId)
                    .navigation()
            }
        } else {
            holder.setText(R.id.undoCompanyText, "")
            (holder.getView(R.id.undoCompanyIcon) as ImageView).setImageDrawable(null)
            holder.setOnItemClickListener { }
        }
    }
}
