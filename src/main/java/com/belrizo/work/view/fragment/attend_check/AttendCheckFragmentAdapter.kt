/*
 * Gives ViewPager2 two AttendanceCheckChildFragment pages built with 0 and 1. The instances are
 * created once and returned again on every createFragment call. A null fm throws in the
 * constructor.
 */
package com.belrizo.work.view.fragment.attend_check

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class AttendCheckFragmentAdapter(fm: FragmentManager?, life: Lifecycle) : FragmentStateAdapter(fm!!, life) {

    private val fragments = mutableListOf(
        AttendanceCheckChildFragment.newInstance(0),
        AttendanceCheckChildFragment.newInstance(1)
    )

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
