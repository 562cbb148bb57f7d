/*
 * Serves three tabs of MyAprListFragment and records each fragment the pager creates or restores.
 * The host can then forward refresh, page, filter and keyword calls to the fragment at a tab
 * index. Subclasses supply getItem, and a call for a tab whose fragment is not yet instantiated
 * does nothing.
 */
package com.norrarix.approval.aprhistory

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.norrarix.approval.launch.MyAprListFragment

abstract class MyHandleAdapter(fm: FragmentManager, val titles: Array<String>)
    : FragmentPagerAdapter(fm) {

    /**
     * The array size fixes the page count at three, so titles needs at least three entries.
     */
    val fragments = arrayOfNulls<MyAprListFragment>(3)
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A pager restored after recreation takes back its saved fragments without getItem, so
        // the cache is filled from what it shows.
        return super.instantiateItem(container, position).also {
            // Throws ClassCastException if getItem returns another fragment type.
            fragments[position] = it as MyAprListFragment
        }
    }

    /**
     * A position outside 0..2 throws instead of being ignored.
     */
    fun onRefresh(position: Int, page: Int, isRefresh: Boolean) {
        if (fragments[position] != null) {
            fragments[position]?.onRefresh(page, isRefresh)
        }
    }

    fun onChangePage(modelId: String, keyWord: String, position: Int) {
        if (fragments[position] != null) {
            fragments[position]?.onChangePage(modelId, keyWord)
        }
    }

    fun setFilter(modelId: String, position: Int) {
        if (fragments[position] != null) {
            fragments[position]?.setFilter(modelId)
        }
    }

    fun setKeyWord(keyWord: String, position: Int) {
        fragments[position]?.setKeyWord(keyWord)
    }
}
