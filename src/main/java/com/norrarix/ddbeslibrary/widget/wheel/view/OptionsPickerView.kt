/*
 * Three independent wheel columns for the options picker. The init block runs the custom layout
 * callback first and then builds all three wheels hidden. setNPicker gives each non-null column an
 * ArrayWheelAdapter and makes it visible, then reapplies the indices stored in options.
 * setSelectOptions keeps the stored indices and the live wheels in step.
 */
package com.norrarix.ddbeslibrary.widget.wheel.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import com.norrarix.ddbeslibrary.widget.wheel.adapter.ArrayWheelAdapter
import com.norrarix.ddbeslibrary.widget.wheel.configure.PickerOptions
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnOptionsSelectListener

/**
 * 条件选择器：在布局里名为 optionspicker 的容器（没有时在根布局末尾）中放三列互不联动的滚轮（setNPicker），
 * 传 null 的列不显示。returnData 把三列下标交给 listener。
 */
class OptionsPickerView<T>(options: PickerOptions) : BasePickerView(options) {

    /**
     * This is copied from options at construction, so later changes to
     * options.optionsSelectListener do not reach it.
     */
    var listener: OnOptionsSelectListener? = options.optionsSelectListener

    private val wheels: List<CustomWheelView>

    init {
        notifyCustomLayout()
        val container = wheelContainer("optionspicker")
        wheels = List(3) { column ->
            CustomWheelView(options.context).also { wheel ->
                options.applyStyle(wheel, column)
                wheel.setIsOptions(true)
                wheel.setCyclic(options.cyclic.getOrElse(column) { false })
                wheel.visibility = View.GONE
                // The wheels list is read when the callback fires, after init has assigned it.
                // Every column reports all three indices.
                wheel.setOnItemSelectedListener {
                    options.optionsSelectChangeListener?.onOptionsSelectChanged(
                        wheels[0].currentItem, wheels[1].currentItem, wheels[2].currentItem
                    )
                }
                container.addView(wheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }

    fun setNPicker(options1Items: List<T>?, options2Items: List<T>?, options3Items: List<T>?) {
        listOf(options1Items, options2Items, options3Items).forEachIndexed { column, items ->
            val wheel = wheels[column]
            if (items == null) {
                wheel.visibility = View.GONE
            } else {
                // The wheel shows items by position, and returnData reports positions, not the
                // items themselves.
                wheel.adapter = ArrayWheelAdapter(items)
                wheel.visibility = View.VISIBLE
            }
        }
        setSelectOptions(options.option1, options.option2, options.option3)
    }

    fun setSelectOptions(option1: Int, option2: Int, option3: Int) {
        options.option1 = option1
        options.option2 = option2
        options.option3 = option3
        // Hidden columns are set as well and still appear in returnData's result.
        wheels[0].currentItem = option1
        wheels[1].currentItem = option2
        wheels[2].currentItem = option3
    }

    fun setTitleText(text: String?) {
        // Does nothing when the layout has no tvTitle view.
        contentView.findViewById<TextView?>(R.id.tvTitle)?.text = text
    }

    fun returnData() {
        listener?.onOptionsSelect(wheels[0].currentItem, wheels[1].currentItem, wheels[2].currentItem, clickView)
    }
}
