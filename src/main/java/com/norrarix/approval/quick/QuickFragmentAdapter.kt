/*
 * Pages through approval list entries, one QuickAprContentFragment per approveId. Fragments are
 * cached in a map, so asking again for a position whose fragment was already built returns the
 * same instance. Only the current page is resumed.
 */
package com.norrarix.approval.quick

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norrarix.approval.data.MyAprListData
import java.util.HashMap

class QuickFragmentAdapter(fm: FragmentManager,
                           private val list: List<MyAprListData>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = HashMap<String, QuickAprContentFragment>()

    override fun getItem(position: Int): Fragment {
        val key = list[position].approveId
        // Entries that share an approveId share one fragment.
        if(!fragments.containsKey(key) || fragments[key] == null) {
            fragments[key] = QuickAprContentFragment.newInstance(key)
        }
        return fragments[key]!!
    }

    override fun getCount(): Int {
        return list.size
    }
}
