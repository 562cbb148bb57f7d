/*
 * Attaches a global-layout listener to an activity's content child. On each layout pass it
 * measures the window's visible height and, if that changed, sets the child's height to it when
 * more than a quarter of the root is covered, or back to the full root height otherwise. The
 * object is kept alive only by that listener.
 */
package com.norrarix.ddbeslibrary.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * In a full-screen window adjustResize does not shrink the page for the soft keyboard; this
 * shrinks the content view to the visible area itself whenever that area changes.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val childOfContent: View? =
        (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams? =
        childOfContent?.layoutParams as? FrameLayout.LayoutParams

    init {
        childOfContent?.viewTreeObserver?.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val child = childOfContent ?: return
        val params = frameLayoutParams ?: return
        val usableHeightNow = computeUsableHeight(child)
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = child.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // For example, root 2000 px and visible 1200: the difference of 800 exceeds 500, so
            // the height becomes 1200; visible 1900 gives 100, so the full 2000.
            params.height = if (heightDifference > usableHeightSansKeyboard / 4) {
                // the keyboard is probably up
                usableHeightSansKeyboard - heightDifference
            } else {
                usableHeightSansKeyboard
            }
            // requestLayout brings another layout pass; the visible height is then unchanged, so
            // the comparison above stops any loop.
            child.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(view: View): Int {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        // The height of the visible frame, without the parts under the system bars or keyboard.
        return r.bottom - r.top
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
