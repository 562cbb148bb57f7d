/*
 * Backs a ViewPager with the given list, wrapping each page view in a ViewItemHolder that records
 * its item and position; subclasses build views in instantiateView and fill them in bindItemView,
 * called with firstInit true on creation and false when getItemPosition rechecks pages.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class BasePagerAdapter<T, V : View>(private val mItems: List<T>) : PagerAdapter() {
    class ViewItemHolder<T, V : View>(
        val itemView: V, val item: T, var position: Int
    )

    abstract fun instantiateView(container: ViewGroup, item: T, position: Int): V

    abstract fun bindItemView(itemView: V, item: T, itemPos: Int, firstInit: Boolean)

    override fun isViewFromObject(view: View, other: Any): Boolean {
        return view == (other as ViewItemHolder<*, *>).itemView
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item: T = mItems[position]
        val itemView: V = instantiateView(container, item, position)
        bindItemView(itemView, item, position, true)
        container.addView(itemView)
        return ViewItemHolder<Any?, View>(itemView, item, position)
    }

    /**
     * Finds the item by equals: a missing item returns POSITION_NONE so the pager destroys that
     * page; a found one updates the holder and rebinds, e.g. an item moved from index 2 to 0
     * returns 0.
     */
    override fun getItemPosition(data: Any): Int {
        val holder = data as ViewItemHolder<T, V>
        val item = holder.item
        var idx = mItems.indexOf(item)
        idx = if (idx == -1) POSITION_NONE else idx
        val pos = holder.position
        if (idx >= 0) {
            if (pos != idx) {
                holder.position = idx
            }
            bindItemView(holder.itemView, item, idx, false)
        }
        return idx
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as ViewItemHolder<*, *>).itemView)
    }
}
