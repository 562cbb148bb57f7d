/*
 * Implementers supply isScrollToTop, and the default helpers test a RecyclerView with a
 * LinearLayoutManager or a WebView, returning false for null views.
 */
package com.belrizo.work.view.calendar

import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface CheckViewTopListener {
  fun isScrollToTop(parent: ViewGroup): Boolean

  fun isRecyclerViewTop(view: RecyclerView?): Boolean {
    if (view != null) {
      val layoutManager = view.layoutManager
      // A list with no child counts as top; otherwise item 0 must be the first visible item with
      // its decorated top at 0.
      if (layoutManager is LinearLayoutManager) {
        // 获取 RecyclerView 当前第一个可见 item 的位置
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // 获取 RecyclerView 第一个可见 item 的 view
        val firstView = view.getChildAt(0)
        // 判断第一个可见 item 的位置是 0，并且顶部距离也是0，即表示 RecyclerView 是处于顶部的
        return firstView == null || firstVisibleItemPosition == 0 && layoutManager.getDecoratedTop(
            firstView) == 0
      }
    }
    // Any other layout manager is treated as not at the top.
    return false
  }

  fun isWebViewTop(view: WebView?): Boolean {
    // A scrollY of 0 or less counts as top, so overscroll also reads as top.
    return view != null && view.scrollY <= 0
  }
}
