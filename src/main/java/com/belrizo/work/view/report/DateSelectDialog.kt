/*
 * Builds the weekday picker: seven items from 星期一 to 星期日 in a RecyclerView, preselected from the
 * activity's stored day value. Its confirm and cancel handlers share the adapter, so confirm can
 * read which days are ticked.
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

/**
 * 描述: 日期选择弹框
 */
class DateSelectDialog(private val activity: ReportRuleActivity,layoutId: Int) :
    DialogHolder(activity, layoutId, Gravity.CENTER) {

    override fun bindView(dialogView: View) {
        val contentRv = dialogView.findViewById<RecyclerView>(R.id.contentRv)
        contentRv.layoutManager = LinearLayoutManager(activity.mContext)
        val confirm = dialogView.findViewById<TextView>(R.id.confirm)
        val cancel = dialogView.findViewById<TextView>(R.id.cancel)

        val datas = arrayListOf(
            SpecialDateBean("星期一"),
            SpecialDateBean("星期二"),
            SpecialDateBean("星期三"),
            SpecialDateBean("星期四"),
            SpecialDateBean("星期五"),
            SpecialDateBean("星期六"),
            SpecialDateBean("星期日")
        )

        // The stored value is the comma-joined list written by the confirm handler, so each day is
        // matched by substring; for example, 星期一,星期三 ticks those two items.
        if (StringUtils.isNotBlankAndEmpty(activity.ruleCommitDateValue)) {
            for (index in datas) {
                if (activity.ruleCommitDateValue.contains(index.date)) {
                    index.isSelected = true
                }
            }
        } else {
            // With no stored days, only 星期一 is preselected.
            datas[0].isSelected = true
        }
        // Unlike the cycle picker, this adapter is built with the extra "date" argument.
        val adapter = RuleCycleAdapter(activity.mContext!!,datas,"date")
        contentRv.adapter = adapter

        confirm.setOnClickListener(DateSelectConfirmListener(this,adapter,activity))
        cancel.setOnClickListener(DateSelectCancelListener(this))
    }
}
