/*
 * A RecyclerView that neither intercepts nor consumes touches, so every gesture passes to its
 * parent views and the list cannot be scrolled by touch.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 嵌在列表条目里的 RecyclerView：自身不处理触摸，点击和滑动都交给外层条目与列表。
 */
class NoTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
