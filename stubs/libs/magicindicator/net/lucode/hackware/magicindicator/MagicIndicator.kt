// Stand-in for MagicIndicator's indicator container (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** Holds one navigator and passes the pager's scroll and selection on to it. */
class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @set:JvmName("navigatorValue")
    var navigator: CommonNavigator? = null
        set(value) {
            if (field === value) return
            removeAllViews()
            field = value
            if (value != null) addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

    /**
     * Accepts only a CommonNavigator, whereas MagicIndicator.setNavigator takes any
     * IPagerNavigator.
     */
    fun setNavigator(navigator: CommonNavigator?) {
        this.navigator = navigator
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        navigator?.onPageScrolled(position, positionOffset)
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
