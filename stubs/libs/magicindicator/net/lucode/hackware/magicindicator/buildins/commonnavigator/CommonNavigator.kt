// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A row of equally wide tabs from the adapter, with the adapter's indicator drawn over them. */
class CommonNavigator(context: Context) : FrameLayout(context) {
    private val titleContainer = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var titles: List<IPagerTitleView> = emptyList()
    private var selected = 0

    @set:JvmName("adapterValue")
    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            rebuild()
        }

    fun setAdapter(adapter: CommonNavigatorAdapter?) {
        this.adapter = adapter
    }

    private fun rebuild() {
        removeAllViews()
        titleContainer.removeAllViews()
        val adapter = adapter ?: return
        addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        titles = (0 until adapter.getCount()).map { index ->
            adapter.getTitleView(context, index).also {
                // Tabs here always share the width equally and never scroll, whereas
                // CommonNavigator does so only after setAdjustMode(true).
                titleContainer.addView(it as View, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        onPageSelected(selected.coerceAtMost((titles.size - 1).coerceAtLeast(0)))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        indicator?.onPositionsChanged(titles.map { title ->
            val view = title as View
            val content = title.contentBounds()
            intArrayOf(view.left, view.right, view.left + content[0], view.left + content[1])
        })
        indicator?.onPageScrolled(selected, 0f)
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        if (titles.isEmpty()) return
        titles.forEachIndexed { index, title ->
            val fraction = when (index) {
                position -> 1f - positionOffset
                position + 1 -> positionOffset
                else -> 0f
            }
            title.onSelectionChanged(fraction)
        }
        indicator?.onPageScrolled(position, positionOffset)
    }

    fun onPageSelected(position: Int) {
        selected = position
        onPageScrolled(position, 0f)
    }
}
