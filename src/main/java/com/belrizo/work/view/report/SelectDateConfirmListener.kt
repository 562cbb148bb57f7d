/*
 * Turns the weekdays ticked in SelectDateDialog into a comma-separated ruleCommitDateValue on
 * ReportRuleActivity and shows it in dateTv. After dismissing the dialog it joins the selected
 * dates, then picks the label: "每天" when all are ticked, the joined text otherwise, or the grey
 * "请选择" placeholder when the value is blank.
 */
package com.belrizo.work.view.report

import android.view.View
import android.widget.TextView
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.adapter.RuleCycleAdapter

class SelectDateConfirmListener(
    private val holder: SelectDateDialog,
    private val adapter: RuleCycleAdapter,
    private val activity: ReportRuleActivity,
) : OnNoDoubleClickListener {
    override fun onNoDoubleClick(v: View) {
        holder.dialog?.dismiss()
        val strBuilder = StringBuilder()
        var selectedNum = 0
        for (bean in adapter.mData) {
            if (bean.isSelected) {
                selectedNum++
                strBuilder.append(bean.date + ",")
            }
        }
        // drop the trailing separator
        if (!strBuilder.isNullOrBlank() && strBuilder.endsWith(",")) {
            // For 星期一 and 星期三 the builder holds "星期一,星期三," and rule becomes "星期一,星期三".
            val rule = strBuilder.substring(0, strBuilder.toString().length - 1)
            activity.ruleCommitDateValue = rule
        }
        // With nothing ticked the builder stays empty, so ruleCommitDateValue keeps its earlier
        // value and this check sees that old value.
        if (StringUtils.isNotBlankAndEmpty(activity.ruleCommitDateValue)) {
            // Only a full selection, 7 of 7, shows "每天".
            if (selectedNum == adapter.mData.size) {
                activity.findViewById<TextView>(R.id.dateTv).text = "每天"
            } else {
                activity.findViewById<TextView>(R.id.dateTv).text = activity.ruleCommitDateValue
            }
            activity.findViewById<TextView>(R.id.dateTv).setTextColor(CommonUtils.getColor(activity.mContext!!, R.color.colorFF333333))
        } else {
            activity.findViewById<TextView>(R.id.dateTv).text = "请选择"
            activity.findViewById<TextView>(R.id.dateTv).setTextColor(CommonUtils.getColor(activity.mContext!!, R.color.color999999))
        }
    }
}
