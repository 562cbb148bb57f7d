/*
 * Tells whether the container's content is scrolled to its top.
 */
package com.belrizo.work.view.fragment

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrizo.work.view.calendar.CheckViewTopListener

class AttendCheckLister : CheckViewTopListener {
    override fun isScrollToTop(parent: ViewGroup): Boolean {
        return if (parent.childCount > 1) {
            // If the child at index 2 is a RecyclerView, the answer comes from isRecyclerViewTop.
            val childAt = parent.getChildAt(2)
            if (childAt is RecyclerView) {
                isRecyclerViewTop(childAt)
            } else {
                true
            }
        } else {
            // Containers with at most one child count as at top.
            true
        }
    }
}
