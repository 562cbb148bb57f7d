/*
 * Cancel handler for the weekday picker: it closes the holder's dialog without changing the
 * activity's chosen days.
 */
package com.belrizo.work.view.report

import android.view.View
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener

/**
 * 描述: 日期选择弹框取消监听
 */
class DateSelectCancelListener(private val dialogHolder: DateSelectDialog): OnNoDoubleClickListener{
    /**
     * 防重复点击
     */
    override fun onNoDoubleClick(v: View) {
        dialogHolder.dialog?.dismiss()
    }
}
