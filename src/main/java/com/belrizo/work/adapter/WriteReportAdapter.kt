/*
 * Binds each report template to a row showing its name above a nested list of its widgets, which
 * WriteReportModelDetailAdapter renders. Each bind builds a fresh inner layout manager and adapter
 * from the item's widgetList. Tapping a row passes its position to the supplied listener.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.belrizo.work.R
import com.belrizo.work.bean.ReportWriteModelBean
import com.belrizo.work.bean.ReportWriteModelDetailWidget
import com.belrizo.work.databinding.ItemWriteReportBinding

class WriteReportAdapter (
    context: Context,
    dataList: ArrayList<ReportWriteModelBean>,
    private var listener: ItemClickListener
) : CommonBindingAdapter<ReportWriteModelBean, ItemWriteReportBinding>(
    context,
    dataList,
    R.layout.item_write_report
) {
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemWriteReportBinding {
        return ItemWriteReportBinding.inflate(layoutInflater)
    }

    /**
     * When the item is null nothing is set, so a recycled row keeps whatever it showed before.
     */
    override fun onBindItem(
        binding: ItemWriteReportBinding,
        item: ReportWriteModelBean?,
        position: Int
    ) {
        item?.run {
            binding.title.text = modelName
            val mLayoutManager = LinearLayoutManager(mContext).apply {
            }
            binding.detailRv.layoutManager = mLayoutManager
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            binding.detailRv.isNestedScrollingEnabled = false
            binding.detailRv.adapter = WriteReportModelDetailAdapter(mContext, widgetList as ArrayList<ReportWriteModelDetailWidget>)

            binding.root.setOnClickListener {
                // The position is the one captured at bind time, not re-read when the click
                // happens.
                listener.onItemClick(position)
            }

        }


    }
}
