/*
 * Wraps both ViewPager touch entry points so that an IllegalArgumentException from pointer
 * handling is dropped and the event is reported as unhandled to the views around it.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 图片预览用的 ViewPager：子页面缩放手势在多指抬起时会让 ViewPager 拿到无效的 pointer index
 * 并抛出 IllegalArgumentException，这里吞掉该异常，当作未处理该事件。
 */
class ViewPagerFixed @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
