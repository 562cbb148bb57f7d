/*
 * Rebuilds the activity's editing state from a loaded group detail, then refreshes its views. Duty
 * clocks fill selectOrderList, weekday rules with status 1 fill attendWeekDayOrder keyed by their
 * index, and the optional cycle fills intervalOrderList. Ids from the rules and the cycle are
 * collected once each in usedOrderIds. tempDetail and ateHolidaySelves are set before
 * initDetailView and updateDeptInfo run.
 */
package com.belrizo.work.view.attend.order

import com.belrizo.work.bean.AteGroupDetailBean
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.databinding.ActivityAttendGroupSettingBinding

private class LoadGroupDetailSuccess(private val activity: AttendGroupSettingActivity) : (AteGroupDetailBean) -> Unit {
  override fun invoke(data: AteGroupDetailBean) {
    activity.selectOrderList.clear()
    // Lets weekday rules take their content from the matching duty clock by id; if an id appears
    // twice, the later bean wins.
    val attendOrderMap = HashMap<String, AttendOrderListBean>()
    for (orderInfo in data.dutyClock) {
      activity.selectOrderList.add(
          AttendOrderListBean(
              orderInfo.id,
              orderInfo.name,
              content = orderInfo.content ?: ""
          )
      )
      attendOrderMap[orderInfo.id] = activity.selectOrderList.last()
    }
    activity.usedOrderIds.clear()
    activity.attendWeekDayOrder.clear()
    // The rule's position is its key, so the rule at index 2 is stored under 2; rules with any
    // other status leave their key unset.
    for (i in data.ateRuleDefaults.indices) {
      val currInfo = data.ateRuleDefaults[i]
      if (currInfo.status == 1) {
        activity.attendWeekDayOrder[i] = AttendOrderListBean(
            currInfo.id,
            currInfo.name ?: "",
            content = attendOrderMap[currInfo.id]?.content ?: ""
        )
        // Adds each id only once, so rules with ids A, B, A give [A, B].
        if (activity.usedOrderIds.isEmpty() || !activity.usedOrderIds.contains(currInfo.id)) {
          activity.usedOrderIds.add(currInfo.id)
        }
      }
    }
    activity.intervalOrderList.clear()
    // With no cycle, the interval list stays empty and tvAttendDate keeps its current text.
    if (data.ateCycle != null) {
      for (orderInfo in data.ateCycle.dutyClockIds) {
        activity.intervalOrderList.add(
            AttendOrderListBean(
                orderInfo.id,
                orderInfo.name,
                content = orderInfo.content ?: ""
            )
        )
        if (activity.usedOrderIds.isEmpty() || !activity.usedOrderIds.contains(orderInfo.id)) {
          activity.usedOrderIds.add(orderInfo.id)
        }
      }
      (activity.binding as ActivityAttendGroupSettingBinding).tvAttendDate.text = data.ateCycle.name
    }
    // tempDetail is set first because the holiday list copied next is read from it.
    activity.tempDetail = data.turnToInfo(activity.companyId)
    activity.ateHolidaySelves.clear()
    activity.ateHolidaySelves.addAll(activity.tempDetail.ateHolidaySelves)
    activity.initDetailView()
    activity.updateDeptInfo()
  }
}
