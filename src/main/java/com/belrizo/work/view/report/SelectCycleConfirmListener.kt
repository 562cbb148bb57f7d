/*
 * Applies the cycle chosen in SelectCycleDialog to ReportRuleActivity when confirm is tapped. It
 * dismisses the dialog and finds the first selected bean in the adapter's data. Only if that cycle
 * differs from ruleCommitCycleValue does it write the value back, restyle cycleTv and reset the
 * dependent time fields. Picking the same cycle again changes nothing.
 */
package com.belrizo.work.view.report

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.belrizo.work.R
import com.belrizo.work.adapter.RuleCycleAdapter

class SelectCycleConfirmListener(
    private val holder: SelectCycleDialog,
    private val adapter: RuleCycleAdapter,
    private val activity: ReportRuleActivity,
) : OnNoDoubleClickListener {
    override fun onNoDoubleClick(v: View) {
        holder.dialog?.dismiss()
        // Only the first selected bean counts because break ends the loop; if no bean is selected,
        // nothing on the activity changes.
        for (bean in adapter.mData) {
            if (bean.isSelected) {
                if (activity.ruleCommitCycleValue != bean.date) {
                    activity.ruleCommitCycleValue = bean.date
                    activity.findViewById<TextView>(R.id.cycleTv).text =
                        activity.ruleCommitCycleValue
                    activity.findViewById<TextView>(R.id.cycleTv).setTextColor(
                        CommonUtils.getColor(
                            activity.mContext!!, R.color.colorFF333333
                        )
                    )
                    // Only the "日" cycle shows the ruleCommitDate row; "周" and "月" hide it.
                    if (activity.ruleCommitCycleValue == "日") {
                        activity.findViewById<ConstraintLayout>(R.id.ruleCommitDate).visibility =
                            View.VISIBLE
                    } else {
                        activity.findViewById<ConstraintLayout>(R.id.ruleCommitDate).visibility =
                            View.GONE
                    }
                    // Times picked under the old cycle no longer apply, so both labels go back to
                    // the grey "请选择" placeholder and the stored start, end, firstValue and
                    // secondValue are cleared.
                    activity.findViewById<TextView>(R.id.startTimeTv).text = "请选择"
                    activity.findViewById<TextView>(R.id.endTimeTv).text = "请选择"
                    activity.findViewById<TextView>(R.id.startTimeTv)
                        .setTextColor(CommonUtils.getColor(activity.mContext!!, R.color.color999999))
                    activity.findViewById<TextView>(R.id.endTimeTv)
                        .setTextColor(CommonUtils.getColor(activity.mContext!!, R.color.color999999))
                    activity.ruleCommitStartTimeValue = ""
                    activity.ruleCommitEndTimeValue = ""
                    activity.firstValue = ""
                    activity.secondValue = ""
                }
                break
            }
        }
    }
}
