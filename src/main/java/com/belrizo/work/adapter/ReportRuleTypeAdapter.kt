/*
 * Displays report model types as rows whose selected look follows each item's isSelected flag, and
 * reports taps to the ItemClickListener passed to the constructor. The adapter changes no
 * selection state itself. Deciding which item becomes selected, and refreshing the list, is left
 * to the listener.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.LayoutInflater
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.belrizo.work.R
import com.belrizo.work.bean.ReportModelBean
import com.belrizo.work.databinding.ItemReportRuleTypeBinding
import java.util.ArrayList

class ReportRuleTypeAdapter(context: Context, dataList: ArrayList<ReportModelBean>, private val listener: ItemClickListener) :
    CommonBindingAdapter<ReportModelBean, ItemReportRuleTypeBinding>(context, dataList, R.layout.item_report_rule_type) {

    override fun onBindItem(binding: ItemReportRuleTypeBinding, item: ReportModelBean?, position: Int) {
        item?.let {
            // The container and the label both get the selected state, so each can draw its own
            // selected style.
            binding.clRootLayout.isSelected = it.isSelected
            binding.typeName.isSelected = it.isSelected
            binding.typeName.text = it.modelName
            binding.root.setOnClickListener {
                // Nothing is reported while the root view is in the selected state, so a tap on
                // the current type is ignored.
                if (!binding.root.isSelected) {
                    // position is the value captured when the row was bound.
                    listener.onItemClick(position)
                }
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ItemReportRuleTypeBinding {
        return ItemReportRuleTypeBinding.inflate(inflater)
    }
}
