/*
 * Builds the centred cycle-picker dialog: RuleCycleAdapter lists the three cycles "日", "周" and "月"
 * vertically, with confirm and cancel buttons. The preselected entry mirrors the activity's
 * ruleCommitCycleValue. Confirming hands the adapter to SelectCycleConfirmListener, which reads
 * the beans' isSelected flags.
 */
package com.belrizo.work.view.report

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.adapter.RuleCycleAdapter
import com.belrizo.work.bean.SpecialDateBean

class SelectCycleDialog(private val activity: ReportRuleActivity, layoutRes: Int) :
    DialogHolder(activity, layoutRes, Gravity.CENTER) {
    override fun bindView(dialogView: View) {
        val rv: RecyclerView = dialogView.findViewById(R.id.contentRv)
        rv.layoutManager = LinearLayoutManager(activity.mContext)
        val confirm: TextView = dialogView.findViewById(R.id.confirm)
        val cancel: TextView = dialogView.findViewById(R.id.cancel)
        // Each bindView call builds a new list, so selection flags start from false here.
        val mData = arrayListOf(
            SpecialDateBean("日"), SpecialDateBean("周"), SpecialDateBean("月")
        )
        // A saved cycle preselects its matching entry, and a saved value matching none preselects
        // nothing; with no saved value, "日" at index 0 is the default.
        if (StringUtils.isNotBlankAndEmpty(activity.ruleCommitCycleValue)) {
            for (bean in mData) {
                if (bean.date == activity.ruleCommitCycleValue) {
                    bean.isSelected = true
                }
            }
        } else {
            mData[0].isSelected = true
        }
        val adapter = RuleCycleAdapter(activity.mContext!!, mData)
        rv.adapter = adapter
        confirm.setOnClickListener(SelectCycleConfirmListener(this, adapter, activity))
        cancel.setOnClickListener(SelectCycleCancelListener(this))
    }
}
