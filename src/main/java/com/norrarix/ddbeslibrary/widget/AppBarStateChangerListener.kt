/*
 * Turns every offset callback from an AppBarLayout into one of three states and calls
 * onStateChanged only when the state differs from the last one.
 */
package com.norrarix.ddbeslibrary.widget

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * 把 AppBarLayout 的偏移量换算成 展开 / 折叠 / 中间 三种状态，只在状态变化时回调 onStateChanged。
 */
abstract class AppBarStateChangerListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * This starts as IDLE, so a first offset between the two ends fires nothing, while a first
     * offset of 0 fires EXPANDED.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val newState = when {
            verticalOffset == 0 -> State.EXPANDED
            // With a totalScrollRange of 300, an offset of -300 is COLLAPSED and -150 is IDLE; a
            // null layout can never be COLLAPSED.
            appBarLayout != null && abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (newState != currentState) {
            currentState = newState
            onStateChanged(appBarLayout, newState)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
