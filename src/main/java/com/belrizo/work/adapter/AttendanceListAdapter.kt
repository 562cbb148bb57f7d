/*
 * Binds attendance group rows: the name with a grey group-type tag, the headcount, optional
 * location and WiFi summaries, and delete, edit and select icons. Every click goes to the one
 * DealAttendanceListener registered with setClickListener. Clicks report holder.adapterPosition
 * read at click time, not the position passed to bindData. The select icon shows only when type is
 * non-blank. The layout depends on ateSchedule: 1 hides the schedule sections, and any other value
 * shows them with status and clock text.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.AttendanceSetBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.VerticalAlignTextSpan
import com.belrizo.work.R

import java.util.ArrayList

class AttendanceListAdapter(private val context: Context, list: ArrayList<AttendanceSetBean>) : CommonAdapter<AttendanceSetBean>(context, list, R.layout.item_attendace) {

    /**
     * While this is null, every click is silently dropped through the safe calls.
     */
    private var listener: DealAttendanceListener? = null
    /**
     * A non-blank value switches rows into selection mode with a visible select icon.
     */
    private var type = ""

    interface DealAttendanceListener {
        fun delAttendance(position: Int)
        fun editAttendance(position: Int)
        fun selectedItem(position: Int, isSelected: Boolean)
    }

    fun setClickListener(listener: DealAttendanceListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: AttendanceSetBean, position: Int) {
        val selectedIcon = holder.getView(R.id.selectedIcon) as ImageView
        if (StringUtils.isNotBlankAndEmpty(type)) {
            selectedIcon.visibility = View.VISIBLE
            // The icon mirrors data.isSelected. A click only sends the toggled value, so the icon
            // changes only after the listener updates the data and the row is rebound.
            selectedIcon.isSelected = data.isSelected
            selectedIcon.setOnClickListener {
                // The position is read when the click happens, so a row that has moved since
                // binding still reports its current index.
                listener?.selectedItem(holder.adapterPosition, !selectedIcon.isSelected)
            }
        } else {
            selectedIcon.visibility = View.GONE
        }
        val del = holder.getView(R.id.attendance_Del) as ImageView
        del.setOnClickListener {
            listener?.delAttendance(holder.adapterPosition)
        }

        val edit = holder.getView(R.id.attendance_Edit) as ImageView
        edit.setOnClickListener {
            listener?.editAttendance(holder.adapterPosition)
        }

        val name = holder.getView(R.id.attendanceName) as TextView
        val layout0 = holder.getView(R.id.layout0) as LinearLayout
        val layout5 = holder.getView(R.id.layout5) as LinearLayout
        // ateSchedule 1 is the free clock-in group. Its status and clock texts are not set here
        // because their sections are hidden.
        if (data.ateSchedule == 1) {
            layout0.visibility = View.GONE
            layout5.visibility = View.GONE
            val fullString = data.ateName + " [自由打卡考勤组]"
            val word2 = "[自由打卡考勤组]"

            val spannable = SpannableString(fullString)
            // lastIndexOf finds the appended tag even if the name itself contains that text. For
            // name "A", the full string is "A [自由打卡考勤组]", the tag starts at 2, and the span covers
            // 2 to 11.
            val startIndex = fullString.lastIndexOf(word2)

            val newDimension = 30
            // With INCLUSIVE_EXCLUSIVE, text inserted at the tag's start would take the style, but
            // text appended at its end would not.
            spannable.setSpan(
                VerticalAlignTextSpan(newDimension, CommonUtils.getColor(context, com.norrarix.ddbeslibrary.R.color.color999999)),
                startIndex,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            name.text = spannable
        } else {
            layout0.visibility = View.VISIBLE
            layout5.visibility = View.VISIBLE
            val fullString = data.ateName + " [固定班次考勤组]"
            val word2 = "[固定班次考勤组]"

            val spannable = SpannableString(fullString)
            val startIndex = fullString.lastIndexOf(word2)

            val newDimension = 30
            spannable.setSpan(
                VerticalAlignTextSpan(newDimension, CommonUtils.getColor(context, com.norrarix.ddbeslibrary.R.color.color999999)),
                startIndex,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            name.text = spannable
            // Only fixed-schedule rows fill these texts, for example content "9:00-18:00" becomes
            // "9:00-18:00上下班".
            holder.setText(R.id.attendanceStatusText, data.content + "上下班")
            holder.setText(R.id.attendanceClockTime, data.clock)
        }
        holder.setText(R.id.attendancePersonText, data.count.toString() + "人")

        if (StringUtils.isNotBlankAndEmpty(data.location)) {
            holder.setViewVisibility(R.id.attendanceLocationIcon, View.VISIBLE)
            holder.setViewVisibility(R.id.attendanceLocationText, View.VISIBLE)
            // A count of 1 shows just the name. Otherwise, for example "HQ" with scopeCount 3
            // becomes "HQ等3个地点".
            holder.setText(
                R.id.attendanceLocationText,
                if (data.scopeCount == 1) data.location else data.location + "等" + data.scopeCount + "个地点"
            )
        } else {
            holder.setViewVisibility(R.id.attendanceLocationIcon, View.GONE)
            holder.setViewVisibility(R.id.attendanceLocationText, View.GONE)
        }
        if (StringUtils.isNotBlankAndEmpty(data.wifiName)) {
            holder.setViewVisibility(R.id.attendanceWifiIcon, View.VISIBLE)
            holder.setViewVisibility(R.id.attendanceWifiText, View.VISIBLE)
            // Same rule as locations: wifiName "Office" with wifiCount 2 becomes "Office等2个WiFi".
            holder.setText(
                R.id.attendanceWifiText,
                if (data.wifiCount == 1) data.wifiName else data.wifiName + "等" + data.wifiCount + "个WiFi"
            )
        } else {
            holder.setViewVisibility(R.id.attendanceWifiIcon, View.GONE)
            holder.setViewVisibility(R.id.attendanceWifiText, View.GONE)
        }
    }
}
