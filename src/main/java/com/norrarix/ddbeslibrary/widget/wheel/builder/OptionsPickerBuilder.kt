/*
 * Collects options-picker settings into one PickerOptions and hands that same object to every
 * OptionsPickerView built from it. Settings changed after build, or by a view itself, are
 * therefore shared. Each setter returns the builder for chaining.
 */
package com.norrarix.ddbeslibrary.widget.wheel.builder

import android.content.Context
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import com.norrarix.ddbeslibrary.widget.wheel.configure.PickerOptions
import com.norrarix.ddbeslibrary.widget.wheel.listener.CustomListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnOptionsSelectChangeListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnOptionsSelectListener
import com.norrarix.ddbeslibrary.widget.wheel.view.OptionsPickerView

/**
 * 条件选择器的构建器。
 */
class OptionsPickerBuilder(context: Context, listener: OnOptionsSelectListener?) {

    private val options = PickerOptions(context).apply { optionsSelectListener = listener }

    fun setOptionsSelectChangeListener(listener: OnOptionsSelectChangeListener?) = apply {
        options.optionsSelectChangeListener = listener
    }

    /**
     * These indices take effect when OptionsPickerView.setNPicker loads data.
     */
    fun setSelectOptions(option1: Int, option2: Int, option3: Int) = apply {
        options.option1 = option1
        options.option2 = option2
        options.option3 = option3
    }

    /**
     * This must be set before build, because the layout is inflated when the view is constructed.
     */
    fun setLayoutRes(res: Int, customListener: CustomListener?) = apply {
        options.layoutRes = res
        options.customListener = customListener
    }

    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = apply {
        options.cyclic = booleanArrayOf(cyclic1, cyclic2, cyclic3)
    }

    fun setTextColorCenter(textColorCenter: Int) = apply { options.textColorCenter = textColorCenter }

    /**
     * Entry i becomes the offset of wheel column i through PickerOptions.applyStyle.
     */
    fun setTextXOffset(xoffsetFirst: Int, xoffsetSecond: Int, xoffsetThird: Int) = apply {
        options.textXOffsets = intArrayOf(xoffsetFirst, xoffsetSecond, xoffsetThird)
    }

    fun setDividerType(dividerType: CustomWheelView.DividerType) = apply { options.dividerType = dividerType }

    /**
     * The element type is chosen here and is used only by the lists passed to setNPicker.
     */
    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(options)
}
