/*
 * Decides whether a scrollable view sits at its top edge. Implementers answer isScrollToTop; the
 * static helpers in DefaultImpls take the implementer as an unused first argument, check a
 * RecyclerView or a WebView, and return false for null.
 */
package com.belrizo.work.view.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 判断 RecyclerView、WebView 是否滚动到顶部的接口
 */
public interface CheckViewTopListener {
    boolean isScrollToTop(ViewGroup view);

    /**
     *  判断 RecyclerView、WebView 是否滚动到顶部
     * */
    final class DefaultImpls {
        /**
         * Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is examined; any
         * other layout manager, or no layout manager at all, leaves the result false.
         */
        public static boolean isRecyclerViewTop(CheckViewTopListener $this, RecyclerView recyclerView) {
            boolean recyclerViewTop = false;

            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    /* RecyclerView第一个可见的条目索引 */
                    int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    /* 获取第一个条目的View。 */
                    View firstChildView = recyclerView.getChildAt(0);

                    /* 是否滚动到顶部，这里注意一下，如果第一个条目的顶部为0，且是第一个条目，说明滑动到头了 */
                    if (firstChildView == null || findFirstVisibleItemPosition == 0 && linearLayoutManager.getDecoratedTop(firstChildView) == 0) {
                        recyclerViewTop = true;
                    }
                }
            }

            return recyclerViewTop;
        }

        public static boolean isWebViewTop(CheckViewTopListener $this, WebView webView) {
            /* WebView的垂直滚动条距离顶部的距离 */
            return webView != null && webView.getScrollY() <= 0;
        }
    }
}
