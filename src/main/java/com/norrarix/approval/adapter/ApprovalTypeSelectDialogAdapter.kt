/*
 * Binds dialog choices into centered text rows, with a red dot shown when isHaveRed is true and
 * hidden otherwise. Rows whose title is blank get no text, dot or click handler.
 */
package com.norrarix.approval.adapter

import android.content.Context
import android.view.View
import com.norrarix.approval.temp.ApprovalTypeDialogBean
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import java.util.ArrayList

class ApprovalTypeSelectDialogAdapter(
    context: Context,
    dataList: ArrayList<ApprovalTypeDialogBean>
) : CommonAdapter<ApprovalTypeDialogBean>(context, dataList, R.layout.item_center_text_with_dot) {

    private var listener: ItemClickListener? = null
    private val context = context

    override fun bindData(holder: ViewHolder, data: ApprovalTypeDialogBean, position: Int) {
        if (isNotBlankAndEmpty(data.title)) {
            holder.setText(R.id.content, data.title)
            if (data.isHaveRed) {
                holder.setViewVisibility(R.id.contentRed, View.VISIBLE)
            } else {
                holder.setViewVisibility(R.id.contentRed, View.GONE)
            }
            // The click handler is attached only if a listener is already set when the row binds,
            // so setItemClickListener must be called before binding.
            listener?.let {
                holder.setOnItemClickListener {
                    // The position is read at click time rather than bind time.
                    listener?.onItemClick(holder.adapterPosition)
                }
            }
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }
}
