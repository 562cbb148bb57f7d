/*
 * Builds the cycle picker: a three-item list of 日, 周 and 月 in a RecyclerView, preselected from the
 * activity's current cycle. Its confirm and cancel handlers share the same adapter, so confirm can
 * read the user's choice.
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
 * 描述: 周期选择弹框
 */
class CycleSelectDialog(private val activity: ReportRuleActivity,layoutId: Int) :
    DialogHolder(activity, layoutId, Gravity.CENTER) {

    override fun bindView(dialogView: View) {
        val contentRv = dialogView.findViewById<RecyclerView>(R.id.contentRv)
        contentRv.layoutManager = LinearLayoutManager(activity.mContext)
        val confirm = dialogView.findViewById<TextView>(R.id.confirm)
        val cancel = dialogView.findViewById<TextView>(R.id.cancel)

        val datas = arrayListOf(
            SpecialDateBean("日"),
            SpecialDateBean("周"),
            SpecialDateBean("月")
        )

        // An existing cycle is matched exactly, so a value that matches none of the three leaves
        // no item selected.
        if (StringUtils.isNotBlankAndEmpty(activity.ruleCommitCycleValue)) {
            for (index in datas) {
                if (index.date == activity.ruleCommitCycleValue) {
                    index.isSelected = true
                }
            }
        } else {
            // With no cycle set yet, 日 is preselected.
            datas[0].isSelected = true
        }
        val adapter = RuleCycleAdapter(activity.mContext!!,datas)
        contentRv.adapter = adapter

        // Both listeners get this holder so they can dismiss its dialog.
        confirm.setOnClickListener(CycleSelectConfirmListener(this,adapter,activity))
        cancel.setOnClickListener(CycleSelectCancelListener(this))
    }
}
