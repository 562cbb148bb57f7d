/*
 * Shows a dialog with one wheel for choosing a whole hour and passes the choice to a callback.
 * bindView finds the views, wires the cancel and confirm buttons, fills the label lists in
 * initData, then calls setWheel to attach the adapter and select the starting hour.
 */
package com.norrarix.approval.func

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.approval.R
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import com.norrarix.ddbeslibrary.widget.wheel.adapter.ArrayWheelAdapter

class AprAlertTimeDialog(
    activity: AppCompatActivity,
    private val titleInfo: String,
    private val hour: String,
    private val minute: String,
    private val onConfirm: (String, String) -> Unit
) : DialogHolder(activity, R.layout.dialog_switch_time_selector, tag = "time_dialog") {

    lateinit var title: TextView
    lateinit var cancel: TextView
    lateinit var confirm: TextView
    lateinit var lineH: View
    lateinit var lineV: View
    lateinit var wvHour: CustomWheelView

    private val hourRange = arrayListOf<String>()
    private val minuteRange = arrayListOf<String>()

    override fun bindView(dialogView: View) {
        title = dialogView.findViewById(R.id.tv_title)
        title.text = titleInfo
        cancel = dialogView.findViewById(R.id.cancel)
        confirm = dialogView.findViewById(R.id.confirm)
        lineH = dialogView.findViewById(R.id.line_ho)
        lineV = dialogView.findViewById(R.id.line_v)
        wvHour = dialogView.findViewById(R.id.wv_hour)
        cancel.setOnClickListener {
            dialog?.dismiss()
        }
        confirm.setOnClickListener {
            dialog?.dismiss()
            // Sends the whole label, for example "14：00", not only the hour digits.
            val hourString = hourRange[wvHour.currentItem]
            // Only whole hours can be picked, so the minute is always "00"
            onConfirm(hourString, "00")
        }
        // Must run before setWheel, because the adapter and the indexOf lookup both read
        // hourRange; without it the wheel would be empty.
        initData()
        // The hour argument must equal a label exactly, such as "08：00"; with no match, indexOf
        // gives -1 and that is what the wheel receives.
        setWheel(hourRange.indexOf(hour))
    }

    private fun setWheel(hourPosition: Int) {
        wvHour.adapter = ArrayWheelAdapter(hourRange)
        wvHour.currentItem = hourPosition
        wvHour.setIsOptions(true)
        wvHour.setCyclic(false)
        setTextContentSize(14)
        setTextColorOut()
        setTextColorCenter()
        setDividerColor()
    }

    private fun initData() {
        // Covers hours 6 through 21, since until excludes 22, for 16 labels; 6 becomes "06：00" and
        // 14 becomes "14：00".
        for (hourIndex in 6 until 22) {
            if (hourIndex < 10) {
                hourRange.add("0$hourIndex：00")
            } else {
                hourRange.add("$hourIndex：00")
            }
        }
        for (minuteIndex in 0 until 60) {
            if (minuteIndex < 10) {
                minuteRange.add("0$minuteIndex")
            } else {
                minuteRange.add("$minuteIndex")
            }
        }
    }

    private fun setDividerColor() {
        wvHour.setDividerColor(Color.WHITE)
    }

    private fun setTextContentSize(itemTextSize: Int) {
        wvHour.setTextSize(itemTextSize.toFloat())
    }


    private fun setTextColorOut() {
        // The hex literal does not fit in an Int, so Kotlin makes it a Long; toInt keeps the same
        // 32 ARGB bits that Android color ints use.
        wvHour.setTextColorOut(0xFFAEAEAE.toInt())
    }

    private fun setTextColorCenter() {
        wvHour.setTextColorCenter(0xFF0082F2.toInt())
    }
}
