/*
 * Supplies the two template pages of a view pager, creating each fragment on first request and
 * caching it by position. Position 0 gets a fragment built with 1, and every other position gets
 * one built with 2.
 */
package com.norrarix.approval.temp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val pages = HashMap<Int, AprTempFragment>()
    private val titles = arrayListOf(
        "预置模版", "自定义模板"
    )
    
    fun getTitles() = titles

    override fun getItem(position: Int): Fragment {
        return if (pages.containsKey(position)) {
            pages[position]!!
        } else {
            val newInstance = AprTempFragment.newInstance(if (position == 0) 1 else 2)
            pages[position] = newInstance
            newInstance
        }
    }

    override fun getCount(): Int {
        // The page count follows the titles list, so it is two.
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
