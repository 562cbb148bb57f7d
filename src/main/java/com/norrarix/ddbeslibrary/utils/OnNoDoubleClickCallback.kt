/*
 * Passes clicks to the overridable onNoDoubleClick, dropping repeat clicks on the same view id
 * that come within interval milliseconds.
 */
package com.norrarix.ddbeslibrary.utils

import android.view.View
import java.util.Calendar

open class OnNoDoubleClickCallback constructor(private val interval: Long = 500L) :
    View.OnClickListener {
    private var lastClickTime = 0L

    private var lastClickViewId = 0

    override fun onClick(v: View) {
        val currentTimeMillis = Calendar.getInstance().timeInMillis
        if (lastClickViewId == 0 || lastClickViewId != v.id) {
            lastClickTime = currentTimeMillis
            lastClickViewId = v.id
            onNoDoubleClick(v)
        } else {
            // Dropped clicks leave lastClickTime alone, so the window counts from the last
            // accepted click: with 500, clicks at 0, 300 and 600 ms fire at 0 and 600.
            if (currentTimeMillis - lastClickTime > interval) {
                lastClickTime = currentTimeMillis
                onNoDoubleClick(v)
            }
        }
    }

    open fun onNoDoubleClick(v: View) {}


}
