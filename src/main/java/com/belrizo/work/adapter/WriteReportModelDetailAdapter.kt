/*
 * Renders each report widget as a row with its title and prompt. WriteReportAdapter creates one of
 * these adapters for every template row it binds.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.LayoutInflater
import com.norrarix.common.adapter.CommonBindingAdapter
import com.belrizo.work.R
import com.belrizo.work.bean.ReportWriteModelDetailWidget
import com.belrizo.work.databinding.ItemReportModelDetailBinding

class WriteReportModelDetailAdapter (
    context: Context,
    dataList: ArrayList<ReportWriteModelDetailWidget>,
) : CommonBindingAdapter<ReportWriteModelDetailWidget, ItemReportModelDetailBinding>(
    context,
    dataList,
    R.layout.item_report_model_detail
) {
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemReportModelDetailBinding {
        return ItemReportModelDetailBinding.inflate(layoutInflater)
    }

    override fun onBindItem(
        binding: ItemReportModelDetailBinding,
        item: ReportWriteModelDetailWidget?,
        position: Int
    ) {
        // A null item leaves the row's text views as they were from an earlier bind.
        item?.run {
            binding.todayTotalTitle.text = title
            binding.content.text = prompt
        }


    }
}
