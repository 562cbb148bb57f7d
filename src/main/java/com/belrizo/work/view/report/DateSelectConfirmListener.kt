/*
 * Turns the weekdays ticked in the picker into the activity's comma-separated day value when
 * confirm is tapped, then updates the date label from that value.
 */
package com.belrizo.work.view.report

import android.view.View
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.adapter.RuleCycleAdapter

/**
 * 描述: 日期选择弹框确定监听
 */
class DateSelectConfirmListener(private val dialogHolder: DateSelectDialog,private val adapter: RuleCycleAdapter,private val activity: ReportRuleActivity): OnNoDoubleClickListener{
    /**
     * 防重复点击
     */
    override fun onNoDoubleClick(v: View) {
        dialogHolder.dialog?.dismiss()
        // Joins each selected day followed by a comma and counts them; for example, ticking 星期一
        // and 星期三 gives "星期一,星期三," with a count of 2.
        val sb = StringBuilder()
        var count = 0
        for (index in adapter.mData) {
            if (index.isSelected) {
                count += 1
                sb.append(index.date + ",")
            }
        }

        // The trailing comma is cut off, which leaves 星期一,星期三.
        if (!sb.isBlank() && sb.endsWith(",")) {
            activity.ruleCommitDateValue = sb.toString().substring(0, sb.toString().length - 1)
        }

        if (StringUtils.isNotBlankAndEmpty(activity.ruleCommitDateValue)) {
            // When every item is ticked (7 of 7), the label shows 每天 instead of the list.
            if (count == adapter.mData.size) {
                activity.binding.dateTv.text = "每天"
            } else {
                activity.binding.dateTv.text = activity.ruleCommitDateValue
            }
            activity.binding.dateTv.setTextColor(
                CommonUtils.getColor(
                    activity.mContext!!,
                    R.color.colorFF333333
                )
            )
        } else {
            // An empty value shows the 请选择 prompt in the grey hint color.
            activity.binding.dateTv.text = "请选择"
            activity.binding.dateTv.setTextColor(
                CommonUtils.getColor(
                    activity.mContext!!,
                    R.color.color999999
                )
            )
        }
    }
}
