// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/** A tab title. selectedFraction runs from 0 (not selected) to 1 (selected) while the pager moves. */
interface IPagerTitleView {
    fun onSelectionChanged(selectedFraction: Float)

    /** Left and right edge of the title's content (its text), relative to the title view. */
    fun contentBounds(): IntArray
}
