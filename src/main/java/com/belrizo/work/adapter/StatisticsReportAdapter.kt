/*
 * Binds one report-statistics row in one of two modes, chosen once per adapter by
 * isReadStatistics. Read mode shows the rule name, the rule's user names and the counts of
 * unsubmitted, late and on-time submitters, and it forwards row taps to the listener. Write mode
 * shows the caller's own submission status and offers the write button and a tap only for statuses
 * 1 and 2. In write mode the user-name line is replaced with a schedule description built from
 * period, pre, start, end, startDay, endDay and week. Both modes share the date-range line.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.work.R
import com.belrizo.work.bean.ReportStatisticsListBean
import com.belrizo.work.databinding.ItemStatisticsReportBinding

/**
 * isReadStatistics fixes the mode for every row of this adapter, and listener receives the
 * bind-time position of a tapped row.
 */
class StatisticsReportAdapter(
    context: Context,
    dataList: ArrayList<ReportStatisticsListBean>,
    private val isReadStatistics: Boolean,
    private val listener: ItemClickListener
) :
    CommonBindingAdapter<ReportStatisticsListBean, ItemStatisticsReportBinding>(
        context,
        dataList,
        R.layout.item_statistics_report
    ) {
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemStatisticsReportBinding {
        return ItemStatisticsReportBinding.inflate(layoutInflater)
    }

    override fun onBindItem(
        binding: ItemStatisticsReportBinding,
        item: ReportStatisticsListBean?,
        position: Int
    ) {
        item?.let {
            // A zero startTime or endTime hides the range; otherwise both values are formatted by
            // StringUtils.getDateStr with format code 3 and joined with a hyphen.
            if (it.startTime == 0L || it.endTime == 0L) {
                binding.reportTimeText.visibility = View.GONE
            } else {
                binding.reportTimeText.visibility = View.VISIBLE
                binding.reportTimeText.text = "${
                    StringUtils.getDateStr(
                        it.startTime.toString(),
                        3
                    )
                }" + "-" + "${
                    StringUtils.getDateStr(
                        it.endTime.toString(),
                        3
                    )
                }"
            }
            // The button is hidden on every bind, and only write-mode statuses 1 and 2 turn it
            // back on, so it never shows in read mode.
            binding.startWriteReport.visibility = View.GONE
            if (isReadStatistics) {
                //读取汇总列表
                binding.havePermissionLayout.visibility = View.VISIBLE
                binding.noPermissionLayout.visibility = View.GONE
                binding.peronIv.visibility = View.VISIBLE
                binding.next.visibility = View.VISIBLE
                binding.title.text = it.ruleName
                val unCommitTv: TextView = binding.root.findViewById(R.id.unCommitTv)
                val lateCommitTv: TextView = binding.root.findViewById(R.id.lateCommitTv)
                val commitTv: TextView = binding.root.findViewById(R.id.commitTv)
                val stringBuilder = StringBuilder()
                // Each user name is followed by the 、 separator, so users A and B build "A、B、".
                // The substring below drops the last character to give "A、B". Null or empty users
                // leave the text empty.
                if (!it.users.isNullOrEmpty()) {
                    it.users?.let {
                        for (i in it) {
                            stringBuilder.append("${i.userName}、")
                        }
                    }
                }
                binding.rulePersonNameTv.text =
                    if (StringUtils.isNotBlankAndEmpty(stringBuilder.toString()))
                        "${stringBuilder.substring(
                            0,
                            stringBuilder.lastIndex
                        )}" else ""
                // The counts are strings compared against "0". For example, "3" shows "3人未提交" in
                // colore84d4d, while "0" shows the all-submitted text in main_blue.
                if (it.unSubmitter == "0") {
                    unCommitTv.text = "已全部提交"
                    unCommitTv.setTextColor(CommonUtils.getColor(mContext, LibR.color.main_blue))
                } else {
                    unCommitTv.text = "${it.unSubmitter}人未提交"
                    unCommitTv.setTextColor(CommonUtils.getColor(mContext, LibR.color.colore84d4d))
                }
                // The late and on-time lines are hidden when their count is "0" and otherwise show
                // the count followed by a fixed suffix.
                if (it.lateSubmitter == "0") {
                    lateCommitTv.visibility = View.GONE
                } else {
                    lateCommitTv.visibility = View.VISIBLE
                    lateCommitTv.text = "${it.lateSubmitter}人迟交"
                }
                if (it.normalSubmitter == "0") {
                    commitTv.visibility = View.GONE
                } else {
                    commitTv.visibility = View.VISIBLE
                    commitTv.text = "${it.normalSubmitter}人按时提交"
                }
                // Only read mode attaches a row handler here; the position is captured when the
                // row is bound.
                binding.root.setOnClickListener {
                    listener.onItemClick(position)
                }
            } else {
                //写入汇总列表
                binding.havePermissionLayout.visibility = View.GONE
                binding.noPermissionLayout.visibility = View.VISIBLE
                binding.peronIv.visibility = View.GONE
                binding.next.visibility = View.GONE
                binding.title.text = it.ruleName
                val noPermissionTv: TextView = binding.root.findViewById(R.id.noPermissionTv)
                // The handler is cleared first so that statuses 3 and 4, and any other status,
                // leave the row untappable; statuses 1 and 2 attach one again.
                binding.root.setOnClickListener(null)
                // Statuses 1 and 2 both mean not yet submitted, 1 within the time window and 2
                // past it, with different colours. Status 3 means late, 4 means not yet open, and
                // any other value is shown as submitted.
                when (it.reportStatus) {
                    1 -> {
                        //标记未提交
                        noPermissionTv.setTextColor(
                            CommonUtils.getColor(
                                mContext,
                                LibR.color.colorF77D02
                            )
                        )
                        noPermissionTv.text = "已到提交时间，您尚未提交"
                        binding.startWriteReport.visibility = View.VISIBLE
                        binding.root.setOnClickListener {
                            listener.onItemClick(position)
                        }
                    }
                    2 -> {
                        noPermissionTv.setTextColor(
                            CommonUtils.getColor(
                                mContext,
                                LibR.color.colore84d4d
                            )
                        )
                        noPermissionTv.text = "已过提交时间，您尚未提交"
                        binding.startWriteReport.visibility = View.VISIBLE
                        binding.root.setOnClickListener {
                            listener.onItemClick(position)
                        }
                    }
                    3 -> {
                        noPermissionTv.setTextColor(
                            CommonUtils.getColor(
                                mContext,
                                LibR.color.text_lowgray
                            )
                        )
                        noPermissionTv.text = "您已迟交"
                    }
                    4 -> {
                        noPermissionTv.setTextColor(
                            CommonUtils.getColor(
                                mContext,
                                LibR.color.text_lowgray
                            )
                        )
                        noPermissionTv.text = "未到提交时间"
                    }
                    else -> {
                        noPermissionTv.setTextColor(
                            CommonUtils.getColor(
                                mContext,
                                LibR.color.text_lowgray
                            )
                        )
                        noPermissionTv.text = "您已提交"
                    }
                }
                //汇总规则说明
                when (it.period) {
                    // In write mode the schedule text overwrites rulePersonNameTv. Period 0 uses
                    // the week list of day codes, period 1 a weekly start and end day, and any
                    // other period a day of the month.
                    0 -> {
                        val weekStr = if (StringUtils.isNotBlankAndEmpty(it.week)) {
                            // The outer characters are stripped, the rest is split on commas with
                            // empty pieces dropped, and then each piece loses its first and last
                            // character. For example, ["01","03"] becomes "01" and "03", which map
                            // to 星期一,星期三. Seven or more codes, a blank week or an empty result all
                            // yield 每天.
                            val week = it.week.substring(1, it.week.lastIndex)
                            val weekNum = week.split(",").filter { it.isNotEmpty() }
                            if (weekNum.size < 7) {
                                val stringBuilder = StringBuilder()
                                weekNum.forEach {
                                    val substring = it.substring(1, it.lastIndex)
                                    stringBuilder.append("${weekTimeNumValueToString(substring)},")
                                }
                                if (stringBuilder.isNotBlank() && stringBuilder.endsWith(",")) {
                                    "${stringBuilder.substring(0, stringBuilder.lastIndex)}"
                                } else {
                                    "每天"
                                }
                            } else {
                                "每天"
                            }
                        } else {
                            "每天"
                        }
                        // When pre == 1 the end hour falls on the next day (次日). The hours pass
                        // through toInt, so start 9 and end 18 give "…9:00开始，…18：00结束…".
                        val frontStr = if (it.pre == 1) {
                            "${"提交汇报于"}${weekStr} ${it.start.toInt()}:00${"开始，次日${it.end.toInt()}：00结束；下次开始提交时间前为迟交"}"
                        } else {
                            "${"提交汇报于"}${weekStr} ${it.start.toInt()}:00${"开始，${it.end.toInt()}：00结束；下次开始提交时间前为迟交"}"
                        }
                        binding.rulePersonNameTv.text = frontStr
                    }

                    1 -> {
                        // startDay and endDay are day codes mapped by weekTimeNumValueToString,
                        // and pre == 1 moves the end into the following week (次周).
                        val frontStr = if (it.pre == 1) {
                            "${"提交汇报于每周"}${weekTimeNumValueToString(it.startDay)}${it.start.toInt()}:00${"开始，次周"}${
                                weekTimeNumValueToString(
                                    it.endDay
                                )
                            }${it.end.toInt()}：00${"结束；下次开始提交时间前为迟交"}"
                        } else {
                            "${"提交汇报于每周"}${weekTimeNumValueToString(it.startDay)}${it.start.toInt()}:00${"开始，"}${
                                weekTimeNumValueToString(
                                    it.endDay
                                )
                            }${it.end.toInt()}：00${"结束；下次开始提交时间前为迟交"}"
                        }
                        binding.rulePersonNameTv.text = frontStr
                    }

                    else -> {
                        // startDay and endDay are printed as day-of-month numbers, and pre == 1
                        // moves the end into the next month (次月).
                        val frontStr = if (it.pre == 1) {
                            "${"提交汇报于每月"}${it.startDay.toInt()}${"号"}${it.start.toInt()}:00${"开始，次月"}${it.endDay.toInt()}${"号"}${it.end.toInt()}：00${"结束；下次开始提交时间前为迟交"}"
                        } else {
                            "${"提交汇报于每月"}${it.startDay.toInt()}${"号"}${it.start.toInt()}:00${"开始，"}${it.endDay.toInt()}${"号"}${it.end.toInt()}：00${"结束；下次开始提交时间前为迟交"}"
                        }
                        binding.rulePersonNameTv.text = frontStr
                    }
                }
            }
        }
    }

    /**
     * Maps the two-digit codes "01" through "07" to Monday through Sunday. Any other value,
     * including an unpadded "1", falls back to Monday.
     */
    private fun weekTimeNumValueToString(weekValue: String): String = when (weekValue) {
        "01" -> {
            "星期一"
        }
        "02" -> {
            "星期二"
        }
        "03" -> {
            "星期三"
        }
        "04" -> {
            "星期四"
        }
        "05" -> {
            "星期五"
        }
        "06" -> {
            "星期六"
        }
        "07" -> {
            "星期日"
        }
        else -> {
            "星期一"
        }
    }
}
