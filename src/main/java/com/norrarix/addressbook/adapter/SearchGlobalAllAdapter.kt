/*
 * Renders grouped search results: each row shows a GroupSearchBean title above a nested list,
 * bound by a new SearchGlobalOtherAdapter over the bean's GroupInfoBean list. The title picks the
 * nested adapter's mode. The keyword stored by setKeyWord is handed to each nested adapter at bind
 * time, so it must be set before rows bind or be followed by a refresh. A "watch all" link appears
 * only for sections with exactly five entries, and it reports the row position to the listener
 * given to setWatchAllListener.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.bean.GroupSearchBean
import com.norrarix.addressbook.databinding.ItemSearchGlobalBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.bean.GroupInfoBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener

class SearchGlobalAllAdapter(context: Context, dataList: ArrayList<GroupSearchBean>) :
    CommonBindingAdapter<GroupSearchBean, ItemSearchGlobalBinding>(
        context,
        dataList,
        R.layout.item_search_global
    ) {
    private var listener: ItemClickListener? = null
    /**
     * Starts empty and is copied into a nested adapter only when its row binds, so a later change
     * affects only rows bound afterwards.
     */
    private var searchKeyWord = ""

    fun setKeyWord(searchKeyWord: String) {
        this.searchKeyWord = searchKeyWord
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemSearchGlobalBinding {
        return ItemSearchGlobalBinding.inflate(layoutInflater)
    }

    override fun onBindItem(
        binding: ItemSearchGlobalBinding,
        item: GroupSearchBean?,
        position: Int
    ) {
        item?.run {
            // A null or empty list becomes a new empty ArrayList, so the nested adapter always
            // gets a non-null list; a non-empty list is cast and passed on, not copied.
            val list = if (this.list.isNullOrEmpty()) ArrayList<GroupInfoBean>() else this.list as ArrayList<GroupInfoBean>
            // The first title literal gives mode 2 and the second gives 3. Any other title,
            // including null, gives 1, which SearchGlobalOtherAdapter binds as friend rows.
            val type = when (this.title) {
                "团队群组" -> 2
                "私有群组" -> 3
                else -> 1
            }
            // Only a count of exactly five shows the link; four or six entries hide it.
            if (list.size == 5) {
                binding.tvWatchAll.visibility = View.VISIBLE
                binding.tvWatchAll.setOnClickListener {
                    // Reports the position captured at bind time; with no listener set, the click
                    // does nothing.
                    listener?.onItemClick(position)
                }
            } else {
                binding.tvWatchAll.visibility = View.GONE
            }
            binding.tvGroupTypeName.text = title
            binding.rvListGroup.isNestedScrollingEnabled = false
            binding.rvListGroup.layoutManager = LinearLayoutManager(mContext)
            // A new nested adapter is built on every bind, so a recycled row never keeps the
            // previous section's entries or keyword.
            val adapter = SearchGlobalOtherAdapter(mContext, list, type)
            adapter.setKeyWord(searchKeyWord)
            binding.rvListGroup.adapter = adapter
        }
    }

    fun setWatchAllListener(listener: ItemClickListener) {
        this.listener = listener
    }
}
