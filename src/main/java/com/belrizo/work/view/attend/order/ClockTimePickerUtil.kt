/*
 * Builds one three-column wheel picker from a custom layout and reuses it for each display.
 * initCustomTimeRangePicker must run first, because every call in showCustomRangePicker goes
 * through the nullable picker and does nothing while it is unset. The layout's commit button
 * pushes the current selection through returnData and then dismisses the picker. Each show
 * replaces the select listener, so the latest caller's lambda receives the chosen indexes.
 */
package com.belrizo.work.view.attend.order

import android.content.Context
import android.view.View
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import com.norrarix.ddbeslibrary.widget.wheel.builder.OptionsPickerBuilder
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnOptionsSelectListener
import com.norrarix.ddbeslibrary.widget.wheel.view.OptionsPickerView
import java.util.ArrayList

/**
 * 考勤打卡时间滚动选择控件（支持自定义视图id滚动）
 */

class ClockTimePickerUtil(private val context: Context) {
    //条件选择器
    private var optionsPickerView: OptionsPickerView<String>? = null

    fun initCustomTimeRangePicker(layoutRes: Int,
                                  optionsItems1: ArrayList<String>?,
                                  optionsItems2: ArrayList<String>?,
                                  optionsItems3: ArrayList<String>?,
                                  onInitView: (View) -> Unit) {
        // The builder's own select callback and change listener are empty, so selection results
        // reach callers through the listener assigned in showCustomRangePicker.
        optionsPickerView = OptionsPickerBuilder(context) { options1, option2, options3, v ->
        }.setOptionsSelectChangeListener { options1, option2, options3 ->  }
            .setSelectOptions(0, 0, 0)
            .setLayoutRes(layoutRes) { v ->
                v.findViewById<View>(R.id.title_bar_container).setOnClickListener { }
                // This id comes from the app's R, while the title bar id comes from the library's
                // R. The layout must contain both ids, or findViewById yields null and the call
                // throws.
                v.findViewById<View>(com.belrizo.work.R.id.btn_commit).setOnClickListener {
                    // This reads the field, which is assigned only after build() returns. A click
                    // can only arrive later, so the picker is set by then.
                    optionsPickerView?.returnData()
                    optionsPickerView?.dismiss()
                }
                // The caller's hook runs after the fixed buttons are wired.
                onInitView(v)
            }
            .setCyclic(false, false, false)
            .setTextColorCenter(context.resources.getColor(R.color.main_blue))
            .setTextXOffset(0,0,0)
            .setDividerType(CustomWheelView.DividerType.NONE).build<String>()
        // The three lists are set as separate columns after the picker is built.
        optionsPickerView?.setNPicker(optionsItems1,optionsItems2,optionsItems3)
        // Every column restarts at index 0 once the data is attached.
        optionsPickerView?.setSelectOptions(0, 0, 0)
    }

    /**
     * 适用于除时间外其他自定义视图的时间滚动选择操作
     */
    fun showCustomRangePicker(
        view: View, title: String,
        option1: Int, option2: Int, option3: Int,
        result: (Int, Int, Int) -> Unit) {
        optionsPickerView?.setTitleText(title)
        // The indexes are positions in the lists given to init. For example, (2, 0, 1) selects the
        // third item of list one, the first item of list two and the second item of list three.
        optionsPickerView?.setSelectOptions(option1, option2, option3)
        // The listener is replaced on every call, so a listener from an earlier show is no longer
        // called. The view argument is ignored.
        optionsPickerView?.listener = OnOptionsSelectListener { options1, options2, options3, v ->
            result(options1, options2, options3)
        }
        optionsPickerView?.show(view)
    }
}
