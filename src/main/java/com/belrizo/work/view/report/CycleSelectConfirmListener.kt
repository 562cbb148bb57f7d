/*
 * Applies the cycle chosen in the picker to the activity when the confirm button is tapped. It
 * reads the selection flags from the adapter list it shares with the dialog, then writes the
 * chosen cycle into the activity's state and views. It also resets the dependent start time, end
 * time and helper values, so they must be chosen again for the new cycle.
 */
package com.belrizo.work.view.report

import android.view.View
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.belrizo.work.adapter.RuleCycleAdapter

/**
 * 描述: 周期选择弹框确定监听
 */
class CycleSelectConfirmListener(private val dialogHolder: CycleSelectDialog,private val adapter: RuleCycleAdapter,private val activity: ReportRuleActivity): OnNoDoubleClickListener{
    /**
     * 防重复点击
     */
    override fun onNoDoubleClick(v: View) {
        dialogHolder.dialog?.dismiss()

        for (index in adapter.mData) {
            if (index.isSelected) {
                // Confirming the cycle that is already set changes nothing, so the times already
                // chosen are kept.
                if (activity.ruleCommitCycleValue != index.date) {
                    activity.ruleCommitCycleValue = index.date
                    activity.binding.cycleTv.text = activity.ruleCommitCycleValue
                    activity.binding.cycleTv.setTextColor(
                        CommonUtils.getColor(
                            activity.mContext!!,
                            R.color.colorFF333333
                        )
                    )

                    // The weekday row is shown only for the daily cycle 日.
                    if (activity.ruleCommitCycleValue == "日") {
                        activity.binding.ruleCommitDate.visibility = View.VISIBLE
                    } else {
                        activity.binding.ruleCommitDate.visibility = View.GONE
                    }

                    activity.binding.startTimeTv.text = "请选择"
                    activity.binding.endTimeTv.text = "请选择"

                    activity.binding.startTimeTv.setTextColor(
                        CommonUtils.getColor(
                            activity.mContext!!,
                            R.color.color999999
                        )
                    )
                    activity.binding.endTimeTv.setTextColor(
                        CommonUtils.getColor(
                            activity.mContext!!,
                            R.color.color999999
                        )
                    )

                    // These are cleared along with the labels so that times chosen for the old
                    // cycle are not kept.
                    activity.ruleCommitStartTimeValue = ""
                    activity.ruleCommitEndTimeValue = ""

                    activity.firstValue = ""
                    activity.secondValue = ""
                }
                // Only the first selected item is used.
                break
            }
        }

    }
}
