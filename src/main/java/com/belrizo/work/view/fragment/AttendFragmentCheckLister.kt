/*
 * Tells a calendar view whether its content is scrolled to the top. With more than one child in
 * the parent, a RecyclerView at child index 2 is checked with isRecyclerViewTop. Any other layout
 * reports true.
 */
package com.belrizo.work.view.fragment

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrizo.work.view.calendar.CheckViewTopListener

internal class AttendFragmentCheckLister : CheckViewTopListener {
    override fun isScrollToTop(parent: ViewGroup): Boolean {
        return if (parent.childCount > 1) {
            val view = parent.getChildAt(2)
            if (view is RecyclerView) {
                isRecyclerViewTop(view)
            } else {
                true
            }
        } else true
    }
}
