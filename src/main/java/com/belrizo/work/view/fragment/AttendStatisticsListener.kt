/*
 * Two callbacks: an implementer shows a given title and hides a bottom bar.
 */
package com.belrizo.work.view.fragment

/**
 * 考勤统计数据监听
 */
interface AttendStatisticsListener {
  fun showTitle(title: String)
  fun hideBottomBar(moreLevel: Boolean)
}
