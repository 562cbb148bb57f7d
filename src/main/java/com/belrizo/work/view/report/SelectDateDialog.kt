/*
 * Builds the centred weekday-picker dialog: seven entries from 星期一 to 星期日 in a vertical list
 * backed by RuleCycleAdapter with the extra "date" argument, plus confirm and cancel handlers.
 * Preselection comes from the activity's stored ruleCommitDateValue. SelectDateConfirmListener
 * later rebuilds that value from the adapter's isSelected flags.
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

class SelectDateDialog(private val activity: ReportRuleActivity, layoutRes: Int) :
    DialogHolder(activity, layoutRes, Gravity.CENTER) {
    override fun bindView(dialogView: View) {
        val rv: RecyclerView = dialogView.findViewById(R.id.contentRv)
        rv.layoutManager = LinearLayoutManager(activity.mContext)
        val confirm: TextView = dialogView.findViewById(R.id.confirm)
        val cancel: TextView = dialogView.findViewById(R.id.cancel)
        val mData = arrayListOf(
            SpecialDateBean("星期一"), SpecialDateBean("星期二"), SpecialDateBean("星期三"),
            SpecialDateBean("星期四"), SpecialDateBean("星期五"), SpecialDateBean("星期六"),
            SpecialDateBean("星期日")
        )
        // Preselection uses contains on the comma-joined string, so "星期一,星期三" ticks both entries;
        // a blank value defaults to 星期一 at index 0.
        if (StringUtils.isNotBlankAndEmpty(activity.ruleCommitDateValue)) {
            for (bean in mData) {
                if (activity.ruleCommitDateValue.contains(bean.date)) {
                    bean.isSelected = true
                }
            }
        } else {
            mData[0].isSelected = true
        }
        val adapter = RuleCycleAdapter(activity.mContext!!, mData, "date")
        rv.adapter = adapter
        confirm.setOnClickListener(SelectDateConfirmListener(this, adapter, activity))
        cancel.setOnClickListener(SelectDateCancelListener(this))
    }
}
