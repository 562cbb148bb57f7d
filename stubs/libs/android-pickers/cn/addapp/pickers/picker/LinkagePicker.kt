// Stand-in for android-pickers' LinkagePicker (cn.addapp.pickers.picker).
package cn.addapp.pickers.picker

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.addapp.pickers.listeners.OnMoreWheelListener
import cn.addapp.pickers.widget.WheelListView

/**
 * Two or three linked wheels: the second column's rows come from the first column's selection,
 * and the third from the first two. contentView holds the wheels, to be placed in a layout.
 */
open class LinkagePicker(private val activity: Activity, private val provider: DataProvider) {

    interface DataProvider {
        fun isOnlyTwo(): Boolean
        fun provideFirstData(): List<String>
        fun provideSecondData(firstIndex: Int): List<String>
        fun provideThirdData(firstIndex: Int, secondIndex: Int): List<String>
    }

    private val wheels = List(3) { WheelListView(activity) }
    private val weights = floatArrayOf(1f, 1f, 1f)
    private var weightEnable = false
    private var listener: OnMoreWheelListener? = null
    private var firstSelected: String? = null
    private var secondSelected: String? = null
    private var thirdSelected: String? = null

    /**
     * Built once, on first read, as a bare row of wheels, unlike the library's picker, which shows
     * itself as a popup with its own confirm and cancel buttons; here setSelectedItem,
     * setWeightEnable and setColumnWeight called after that first read change nothing, since only
     * buildContent reads what they store.
     */
    val contentView: View by lazy { buildContent() }

    val selectedFirstItem: String get() = wheels[0].selectedItem ?: ""
    val selectedSecondItem: String get() = wheels[1].selectedItem ?: ""

    /** Column widths used when weights are off; the third is ignored for two columns. */
    open fun getColumnWidths(onlyTwoColumn: Boolean): IntArray =
        intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    fun setCanLoop(canLoop: Boolean) = wheels.forEach { it.canLoop = canLoop }
    fun setOffset(offset: Int) = wheels.forEach { it.offset = offset }
    fun setTextSize(sp: Int) = wheels.forEach { it.setTextSize(sp) }
    fun setSelectedTextColor(color: Int) = wheels.forEach { it.setSelectedTextColor(color) }
    fun setUnSelectedTextColor(color: Int) = wheels.forEach { it.setUnSelectedTextColor(color) }

    fun setWeightEnable(enable: Boolean) {
        weightEnable = enable
    }

    fun setColumnWeight(first: Float, second: Float, third: Float) {
        weights[0] = first
        weights[1] = second
        weights[2] = third
    }

    /** Wheel mode is the only mode of this picker. */
    fun setWheelModeEnable(enable: Boolean) {
        wheels.forEach { it.isEnabled = enable }
    }

    fun setOnMoreWheelListener(listener: OnMoreWheelListener?) {
        this.listener = listener
    }

    @JvmOverloads
    fun setSelectedItem(first: String?, second: String?, third: String? = null) {
        firstSelected = first
        secondSelected = second
        thirdSelected = third
    }

    private fun buildContent(): View {
        val onlyTwo = provider.isOnlyTwo()
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        val widths = getColumnWidths(onlyTwo)
        val columns = if (onlyTwo) 2 else 3
        for (i in 0 until columns) {
            val params = if (weightEnable) LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weights[i])
            else LinearLayout.LayoutParams(widths.getOrElse(i) { ViewGroup.LayoutParams.WRAP_CONTENT }, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.addView(wheels[i], params)
        }
        val first = provider.provideFirstData()
        wheels[0].setItems(first, first.indexOf(firstSelected).coerceAtLeast(0))
        fillSecond(secondSelected)
        wheels[0].setOnWheelChangeListener { index, item ->
            listener?.onFirstWheeled(index, item)
            fillSecond(null)
        }
        wheels[1].setOnWheelChangeListener { index, item ->
            listener?.onSecondWheeled(index, item)
            if (!provider.isOnlyTwo()) fillThird(null)
        }
        wheels[2].setOnWheelChangeListener { index, item -> listener?.onThirdWheeled(index, item) }
        return row
    }

    private fun fillSecond(selected: String?) {
        val second = provider.provideSecondData(wheels[0].selectedIndex)
        wheels[1].setItems(second, second.indexOf(selected ?: secondSelected).coerceAtLeast(0))
        if (!provider.isOnlyTwo()) fillThird(thirdSelected)
    }

    private fun fillThird(selected: String?) {
        val third = provider.provideThirdData(wheels[0].selectedIndex, wheels[1].selectedIndex)
        wheels[2].setItems(third, third.indexOf(selected).coerceAtLeast(0))
    }
}
