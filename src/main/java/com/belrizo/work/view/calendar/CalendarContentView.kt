/*
 * A LinearLayout that CalendarLayout asks whether its content is scrolled to the top; it hands
 * itself to the attached CheckViewTopListener and answers true when none is set.
 */
package com.belrizo.work.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.haibin.calendarview.CalendarLayout

class CalendarContentView @JvmOverloads constructor(contextParam: Context,
                                                    attrs: AttributeSet? = null) : LinearLayout(contextParam, attrs), CalendarLayout.CalendarScrollView {
  var listener: CheckViewTopListener? = null

  override fun isScrollToTop(): Boolean {
    return listener?.isScrollToTop(this) ?: true
  }
}
