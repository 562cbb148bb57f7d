/*
 * Forwards each received Date unchanged to the wrapped TimeProperty as its begin time.
 */
package com.norrarix.approval

import java.util.Date

internal class AprLaunchActivityInitListView4Property1Date(
  private val timeProperty: TimeProperty
) : Function1<Date, Unit> {
  override fun invoke(it: Date) {
    timeProperty.setBeginTime(it)
  }
}
