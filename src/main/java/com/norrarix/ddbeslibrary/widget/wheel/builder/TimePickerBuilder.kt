/*
 * Fills a PickerOptions for the time picker through chained setters and passes that one object to
 * every TimePickerView it builds. Those views therefore share listeners and the type array. Each
 * view clones the range and default date at construction.
 */
package com.norrarix.ddbeslibrary.widget.wheel.builder

import android.content.Context
import com.norrarix.ddbeslibrary.widget.wheel.configure.PickerOptions
import com.norrarix.ddbeslibrary.widget.wheel.listener.CustomListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnTimeSelectChangeListener
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnTimeSelectListener
import com.norrarix.ddbeslibrary.widget.wheel.view.TimePickerView
import java.util.Calendar

/**
 * 时间选择器的构建器，每次 build 生成一个新的 TimePickerView。
 */
class TimePickerBuilder(context: Context, listener: OnTimeSelectListener?) {

    private val options = PickerOptions(context).apply { timeSelectListener = listener }

    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener?) = apply {
        options.timeSelectChangeListener = listener
    }

    /** 默认选中时间 */
    fun setDate(date: Calendar?) = apply { options.date = date }

    /** 可选时间范围 */
    fun setRangDate(startDate: Calendar?, endDate: Calendar?) = apply {
        // A null end falls back to 1900-01-01 or 2100-12-31 in TimePickerView.
        options.startDate = startDate
        options.endDate = endDate
    }

    /**
     * This must be set before build, because the view inflates the layout in its constructor.
     */
    fun setLayoutRes(res: Int, customListener: CustomListener?) = apply {
        options.layoutRes = res
        options.customListener = customListener
    }

    fun setContentTextSize(textSize: Int) = apply { options.textSizeContent = textSize }

    /** 六列 年 月 日 时 分 秒 是否显示 */
    fun setType(type: BooleanArray) = apply { options.type = type }

    fun setLabel(year: String?, month: String?, day: String?, hours: String?, mins: String?, seconds: String?) = apply {
        // Entries map to columns 0 to 5 in this order, and null entries are passed to the wheel as
        // they are.
        options.labels = arrayOf(year, month, day, hours, mins, seconds)
    }

    fun setLineSpacingMultiplier(multiplier: Float) = apply { options.lineSpacingMultiplier = multiplier }

    fun setTextXOffset(xoffsetYear: Int, xoffsetMonth: Int, xoffsetDay: Int, xoffsetHours: Int, xoffsetMinutes: Int, xoffsetSeconds: Int) = apply {
        // One offset per column, read by PickerOptions.applyStyle.
        options.textXOffsets = intArrayOf(xoffsetYear, xoffsetMonth, xoffsetDay, xoffsetHours, xoffsetMinutes, xoffsetSeconds)
    }

    fun isCenterLabel(isCenterLabel: Boolean) = apply { options.isCenterLabel = isCenterLabel }

    fun build(): TimePickerView = TimePickerView(options)
}
