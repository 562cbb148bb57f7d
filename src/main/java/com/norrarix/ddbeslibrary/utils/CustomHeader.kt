/*
 * A pull-to-refresh header for SmartRefreshLayout that shows an animated GIF. The init block
 * inflates the shared loading layout into this view, then loads a GIF drawable into its center
 * image with Glide. Nothing here ties the GIF to refresh events, and every state callback is a
 * no-op. onFinish returns 240 ms, the same delay the matching footer uses.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.request.RequestOptions
import com.norrarix.ddbeslibrary.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class CustomHeader(context: Context?) : RelativeLayout(context), RefreshHeader {

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Closing delay in milliseconds, the same value CustomFooter returns.
        return 240

    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, extendHeight: Int, headerHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, extendHeight: Int, maxDragHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    /**
     * The same layout the footer inflates; this header uses its iv_loading_center image instead of
     * iv_loading.
     */
    fun initView(context: Context?) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_loading, this)
        // With a null context the layout is still inflated, but no GIF is loaded.
        context?.let {
            loadGif(it , view)
        }
    }

    /**
     * Uses the application context, so the request follows the application lifecycle rather than a
     * screen's. skipMemoryCache(true) keeps the decoded GIF out of Glide's memory cache, so each
     * header decodes it again.
     */
    private fun loadGif(context: Context , view :View){
        GlideApp.with(context.applicationContext)
            .asGif()
            .apply(RequestOptions().skipMemoryCache(true))
            .load(R.drawable.ic_loading_new2)
            .into(view.findViewById<ImageView>(R.id.iv_loading_center))
    }

    init {
        initView(context)
    }

    /** This view never opens itself; the layout drives it. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
