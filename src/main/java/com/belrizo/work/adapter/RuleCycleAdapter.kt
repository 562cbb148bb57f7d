/*
 * Shows a list of date or cycle options with a selection icon, in one of two modes fixed by the
 * constructor's type argument. A non-blank type uses the date icon selector and lets each row
 * toggle on its own. The default empty type uses the cycle selector and makes the tapped row the
 * only selected one. In both modes a tap updates the icon and the backing item in mData, which
 * callers read back to learn the choice.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.LayoutInflater
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.bean.SpecialDateBean
import com.belrizo.work.databinding.ItemRuleCycleBinding
import java.util.ArrayList

class RuleCycleAdapter(context: Context, dataList: ArrayList<SpecialDateBean>, type: String="") :
    CommonBindingAdapter<SpecialDateBean, ItemRuleCycleBinding>(context, dataList, R.layout.item_rule_cycle) {
    private var adapterType: String = type

    override fun onBindItem(binding: ItemRuleCycleBinding, item: SpecialDateBean?, position: Int) {
        item?.let {
            if (StringUtils.isNotBlankAndEmpty(adapterType)) {
                binding.selectIv.setImageResource(R.drawable.selector_rule_date)
            } else {
                binding.selectIv.setImageResource(R.drawable.selector_rule_cycle)
            }
            binding.selectIv.isSelected = it.isSelected
            binding.name.text = item.date
            // With a type set items toggle independently; otherwise selection is single-choice
            if (StringUtils.isNotBlankAndEmpty(adapterType)) {
                binding.root.setOnClickListener {
                    binding.selectIv.isSelected = !binding.selectIv.isSelected
                    // Only this row changes, so the icon and its item are flipped directly without
                    // a list refresh.
                    mData[position].isSelected = !mData[position].isSelected
                }
            } else {
                binding.root.setOnClickListener {
                    // A tap on the row that is already selected does nothing, so single-choice
                    // mode never clears its only selection.
                    if (!binding.selectIv.isSelected) {
                        binding.selectIv.isSelected = !binding.selectIv.isSelected
                        mData.forEach { item ->
                            item.isSelected = false
                        }
                        mData[position].isSelected = true
                        // A full refresh is needed so that the previously selected row redraws its
                        // icon as unselected.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ItemRuleCycleBinding {
        return ItemRuleCycleBinding.inflate(inflater)
    }
}
