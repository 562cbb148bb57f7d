/*
 * Plain mutable settings shared by reference between a builder and the pickers it builds. Views
 * read most fields once in their constructors, while the listeners, option1 to option3 and type
 * are also read or written later.
 */
package com.norrarix.ddbeslibrary.widget.wheel.configure

import android.content.Context
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import com.norrarix.ddbeslibrary.widget.wheel.listener.CustomListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnOptionsSelectChangeListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnOptionsSelectListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnTimeSelectChangeListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * 选择器构建参数，由 TimePickerBuilder / OptionsPickerBuilder 填写，选择器控件读取。
 */
class PickerOptions(val context: Context) {
    var layoutRes: Int = 0
    var customListener: CustomListener? = null

    // 条件选择器
    var optionsSelectListener: OnOptionsSelectListener? = null
    var optionsSelectChangeListener: OnOptionsSelectChangeListener? = null
    var option1 = 0
    var option2 = 0
    var option3 = 0
    /**
     * One flag per options column. It is read with getOrElse, so a shorter array leaves the later
     * columns non-cyclic.
     */
    var cyclic = booleanArrayOf(false, false, false)

    // 时间选择器，六列依次为 年 月 日 时 分 秒
    var timeSelectListener: OnTimeSelectListener? = null
    var timeSelectChangeListener: OnTimeSelectChangeListener? = null
    /**
     * By default only year, month and day are shown.
     */
    var type = booleanArrayOf(true, true, true, false, false, false)
    var date: Calendar? = null
    var startDate: Calendar? = null
    var endDate: Calendar? = null
    /**
     * Six slots, one per time column. The options picker does not read them.
     */
    var labels: Array<String?> = arrayOfNulls(6)

    // 样式
    var textXOffsets = IntArray(6)
    /**
     * Passed to CustomWheelView.setTextSize as a float.
     */
    var textSizeContent = 18
    var textColorCenter = 0xFF2A2A2A.toInt()
    var textColorOut = 0xFFA8A8A8.toInt()
    var dividerColor = 0xFFD5D5D5.toInt()
    var dividerType = CustomWheelView.DividerType.FILL
    var lineSpacingMultiplier = 1.6f
    var isCenterLabel = true

    /** 按参数设置一列滚轮的样式 */
    fun applyStyle(wheel: CustomWheelView, column: Int) {
        wheel.setTextSize(textSizeContent.toFloat())
        wheel.setTextColorCenter(textColorCenter)
        wheel.setTextColorOut(textColorOut)
        wheel.setDividerColor(dividerColor)
        wheel.setDividerType(dividerType)
        wheel.setLineSpacingMultiplier(lineSpacingMultiplier)
        wheel.isCenterLabel(isCenterLabel)
        // getOrElse keeps a short offsets array from failing, and missing columns get offset 0.
        wheel.setTextXOffset(textXOffsets.getOrElse(column) { 0 })
    }
}
