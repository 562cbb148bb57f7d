/*
 * Shows search results grouped by type: each row binds a GroupSearchBean's title and fills a
 * nested vertical RecyclerView with a new SearchGlobalOtherAdapter built from that group's list.
 * The keyword set through setKeyWord is handed to each nested adapter at bind time, so it must be
 * set before rows are bound, or the list refreshed afterwards.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.bean.GroupSearchBean
import com.norrarix.addressbook.databinding.ItemGroupSearchListBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.bean.GroupInfoBean

import java.util.ArrayList

class GroupSearchListAdapter(
    context: Context,
    dataList: ArrayList<GroupSearchBean>
) : CommonBindingAdapter<GroupSearchBean, ItemGroupSearchListBinding>(
    context,
    dataList,
    R.layout.item_group_search_list
) {
    private var searchKeyWord: String = ""

    /**
     * Only stores the keyword; rows already on screen keep the old one until they are bound again.
     */
    fun setKeyWord(searchKeyWord: String) {
        this.searchKeyWord = searchKeyWord
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemGroupSearchListBinding {
        return ItemGroupSearchListBinding.inflate(layoutInflater)
    }

    override fun onBindItem(binding: ItemGroupSearchListBinding, item: GroupSearchBean?, position: Int) {
        item?.let { data ->
            binding.tvGroupTypeName.text = data.title
            // Turning off nested scrolling lets the outer list handle scrolling instead of each
            // inner list scrolling on its own.
            binding.rvListGroup.isNestedScrollingEnabled = false
            binding.rvListGroup.layoutManager = LinearLayoutManager(mContext)
            // A fresh inner adapter is built on every bind; data.list must really be an ArrayList
            // of GroupInfoBean or the cast throws.
            val adapter = SearchGlobalOtherAdapter(mContext, (data.list as ArrayList<GroupInfoBean>), 2)
            adapter.setKeyWord(searchKeyWord)
            binding.rvListGroup.adapter = adapter
        }
    }

}
