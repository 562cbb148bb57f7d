/*
 * Passes a delete request from the location adapter on to the activity's delLocation with the same
 * position.
 */
package com.belrizo.work.view.attend.order

import com.belrizo.work.adapter.AttendanceLocationAdapter

class InitLocationDelListener(private val activity: AttendGroupSettingActivity) : AttendanceLocationAdapter.DelListener {

  override fun del(position: Int) {
    activity.delLocation(position)
  }
}
