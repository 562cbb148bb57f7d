/*
 * Binds special-date rows, each showing a date with its weekday, the original attendance plan and
 * the new plan. The new plan is drawn in a highlight color after the label "更改为".
 */
package com.belrizo.work.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.SpecialDateListShowBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R

import java.util.ArrayList

class AttendaceSpecialDateShowAdapter(private val context: Context, dataList: ArrayList<SpecialDateListShowBean>) : CommonAdapter<SpecialDateListShowBean>(context, dataList, R.layout.item_special_date_show) {

    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder, data: SpecialDateListShowBean, position: Int) {
        // When the date is blank, nothing in the row is set, so the views keep whatever text they
        // already held.
        if (StringUtils.isNotBlankAndEmpty(data.date)) {
            val time = holder.getView(R.id.time) as TextView
            val content = holder.getView(R.id.content) as TextView
            (holder.getView(R.id.newContent) as TextView)
                .text = Spanny().append("更改为").append(data.new, ForegroundColorSpan(CommonUtils.getColor(context, com.norrarix.ddbeslibrary.R.color.color2479ED)))
            // The week value is converted to Int and shifted up by one before the weekday lookup,
            // for example 0 becomes 1.
            time.text = data.date + " (" + CommonUtils.getWeekDay(data.week.toInt() + 1) + ")"
            content.text = "原考勤方案：" + data.old
        }
    }
}
