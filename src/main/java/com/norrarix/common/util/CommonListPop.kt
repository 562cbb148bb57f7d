/*
 * Builds a popup that lists the given items in a RecyclerView, reusing the shared popup layout
 * with its default content block hidden. initView must run before show, because only initView sets
 * contentView and builds the PopupWindow. Item clicks are passed on without the clicked view.
 */
package com.norrarix.common.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.PopUtil

class CommonListPop<T : Any>(context: Context, val list: List<T>) :
    CommonPop(context, R.layout.popwindow_home_address_new) {
    fun initView(
        @LayoutRes itemLayout: Int = R.layout.item_common_pop_layout,
        onBind: (position: Int, data: T, itme: View) -> Unit,
        onItemClick: (option: Int, data: T) -> Unit
    ) {
        contentView = LayoutInflater.from(context).inflate(contentLayout, null)
        contentView.findViewById<View>(R.id.ll_content).visibility = View.GONE
        val mList = contentView.findViewById<RecyclerView>(R.id.rv_list)
        mList.isVisible = true
        // The adapter works on its own copy of the list.
        val newList = ArrayList<T>()
        newList.addAll(list)
        val mAdapter =
            MyAdapter<T>(context, itemLayout, newList, onBindItem = { index, data, itme ->
                itme.findViewById<View>(R.id.item_line)?.apply {
                    // The divider shows under every item except the last. With three items,
                    // indices 0 and 1 show it and index 2 hides it. Item layouts without item_line
                    // are skipped.
                    if (index != list.lastIndex) {
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }
                onBind.invoke(index, data, itme)
            }, onItemClick = { oprtion, data, view ->
                onItemClick.invoke(oprtion, data)
            })
        mList.layoutManager = LinearLayoutManager(context)
        mList.adapter = mAdapter
        // Because pop is set here, show keeps this wrap-sized window and does not build a new one.
        pop = PopUtil.buildPopWrap(contentView)
        pop!!.animationStyle = R.style.pop_anim_style
    }
}
