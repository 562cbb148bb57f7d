/*
 * Binds group rows with a logo and a name, and forwards each row's tap to the listener passed to
 * the constructor. When searchKeyWord is non-blank and occurs in the group name, every match is
 * collected and handed to StringUtils.setSpanColorStr to colour those parts. Otherwise the plain
 * name is shown.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ItemGroupListBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.bean.GroupListBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList
import java.util.regex.Pattern

class GroupListAdapter(
    context: Context,
    dataList: ArrayList<GroupListBean>,
    clickItemListener: ItemClickListener
) :
    CommonBindingAdapter<GroupListBean, ItemGroupListBinding>(
        context,
        dataList,
        R.layout.item_group_list
    ) {
    private var listener = clickItemListener
    private var searchKeyWord = ""

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemGroupListBinding {
        return ItemGroupListBinding.inflate(layoutInflater)
    }

    override fun onBindItem(binding: ItemGroupListBinding, item: GroupListBean?, position: Int) {
        val safeItem = item
        if (safeItem != null) {
            if (StringUtils.isNotBlankAndEmpty(safeItem.logo)) {
                ImageLoaderUtils.loadImage(mContext, binding.groupIcon, safeItem.logo)
            } else {
                // Clearing the icon when there is no logo stops a recycled row from showing
                // another group's logo.
                binding.groupIcon.setImageDrawable(null)
            }

            if (StringUtils.isNotBlankAndEmpty(searchKeyWord) && safeItem.name.contains(searchKeyWord)) {
                val strPatterns: ArrayList<String> = ArrayList()
                // The keyword is compiled as a regular expression. For example, with the keyword
                // "abc" and the name "abc team abc", find() returns "abc" twice and both matches
                // are coloured.
                val p = Pattern.compile(searchKeyWord)
                val m = p.matcher(safeItem.name)
                while (m.find()) {
                    strPatterns.add(m.group())
                }
                val ssb: SpannableString = StringUtils.setSpanColorStr(
                    safeItem.name,
                    strPatterns,
                    CommonUtils.getColor(mContext, com.norrarix.ddbeslibrary.R.color.colorFF5000)
                )
                binding.groupName.text = ssb
            } else {
                binding.groupName.text = safeItem.name
            }

            // The listener receives the position this row was bound at, captured in the lambda.
            binding.root.setOnClickListener {
                listener.onItemClick(position)
            }
        }
    }
}
