// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/** The mark under the tabs; positions holds per tab [left, right, contentLeft, contentRight]. */
interface IPagerIndicator {
    fun onPositionsChanged(positions: List<IntArray>)
    fun onPageScrolled(position: Int, positionOffset: Float)
}
