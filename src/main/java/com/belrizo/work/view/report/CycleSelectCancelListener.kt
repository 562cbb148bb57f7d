/*
 * Cancel handler for the cycle picker: it closes the holder's dialog and leaves every activity
 * value as it was.
 */
package com.belrizo.work.view.report

import android.view.View
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener

/**
 * 描述: 周期选择弹框取消监听
 */
class CycleSelectCancelListener(private val dialogHolder: CycleSelectDialog): OnNoDoubleClickListener{
    /**
     * 防重复点击
     */
    override fun onNoDoubleClick(v: View) {
        dialogHolder.dialog?.dismiss()
    }
}
