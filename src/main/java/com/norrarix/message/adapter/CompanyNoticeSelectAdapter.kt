/*
 * Adapter binding a list of strings into item_companynotice_select rows and reporting row taps to
 * an optional ItemClickListener.
 */
package com.norrarix.message.adapter

import android.content.Context
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.message.R
import java.util.ArrayList

class CompanyNoticeSelectAdapter(
    context: Context,
    dataList: ArrayList<String>
) : CommonAdapter<String>(
    context,
    dataList,
    R.layout.item_companynotice_select
) {
    private var context:Context
    private var listener: ItemClickListener? = null

    init {
        this.context = context
    }

    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        // Blank or empty strings get neither text nor a click handler.
        if (StringUtils.isNotBlankAndEmpty(data)) {
            holder.setText(R.id.content, data)
            // The listener must be set before a row binds; rows bound earlier stay without a
            // handler.
            if (listener != null) {
                // Reads the adapter position at tap time, so it stays correct after items shift.
                holder.setOnItemClickListener { listener?.onItemClick(holder.getAdapterPosition()) }
            }
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

}
