/*
 * A load-more footer for SmartRefreshLayout that shows an animated image while loading. The init
 * block inflates the shared loading layout into this view, finds its image and prepares an
 * animation that repeats indefinitely at a constant rate. The layout then drives it through
 * callbacks: onStartAnimator starts the animation, and onFinish stops it and returns how long to
 * wait before the footer closes. The remaining callbacks are no-ops.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.norrarix.ddbeslibrary.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class CustomFooter(context: Context?) : RelativeLayout(context), RefreshFooter {

    /**
     * Both lateinit fields are filled by initView from the init block, so they are ready before
     * any layout callback can arrive.
     */
    private lateinit var anim_2: Animation
    private lateinit var iv_loading: ImageView
    /**
     * Stops the animation and returns 240, the delay in milliseconds that the layout waits before
     * closing the footer.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        iv_loading.clearAnimation()
        return 240

    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move along with the content instead of staying fixed behind
        // it.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }


    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {


    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Runs when the layout starts loading more; the same animation object is reused on every
        // load.
        iv_loading.animation = anim_2
        iv_loading.startAnimation(anim_2)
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
     * Echoes the flag back to the layout without changing what the view shows.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return noMoreData
    }

    fun initView(context: Context?) {
        // Passing this as root attaches the inflated layout as children of this view, so the
        // lookup below finds iv_loading inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_loading, this)
        iv_loading = view.findViewById(R.id.iv_loading)
        anim_2 = AnimationUtils.loadAnimation(context, R.anim.loading_anim)
        // A linear interpolator keeps the speed constant, and INFINITE repeats it until onFinish
        // clears it.
        anim_2.interpolator = LinearInterpolator()
        anim_2.repeatCount = Animation.INFINITE
    }

    init {
        initView(context)
    }

    /** This view never opens itself; the layout drives it. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
