/*
 * A ViewPager whose swipe paging can be switched off. While noScroll is true, which is the
 * default, it neither intercepts nor handles touch events, so touches reach only its pages.
 */
package com.norrarix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var noScroll:Boolean = true

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if(noScroll) return false else return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if(noScroll) return false else return super.onInterceptTouchEvent(ev)
    }
}
