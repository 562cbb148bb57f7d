/*
 * Shows small modal dialogs for network trouble. Each one builds a MyDialog with no confirm or
 * cancel buttons, inflates a layout into it and sets the hint text. Touching outside the dialog
 * dismisses it.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norrarix.ddbeslibrary.R

object NetErrorDialog {

    /**
     * Shows an informational dialog only; the user can dismiss it just by tapping outside.
     */
    fun netIsNotAvailable(context: Context) {
        val netErrorDialog = MyDialog(
            context, 159, 156,
            "", needBtnConfirm = false, needBtnCancel = false, bgResourceId = R.drawable.shape_neterror_bg
        )
        netErrorDialog.setCanceledOnTouchOutside(true)
        val inflate = View.inflate(context, R.layout.dialog_net_error, null)
        netErrorDialog.setView(inflate, 0)
        inflate.findViewById<TextView>(R.id.netErrorHint).text = "您的网络有些问题\n请检查网络连接"
        netErrorDialog.show()
    }

    /**
     * The timeout variant adds a cancel control. Tapping it shows a toast and dismisses the
     * dialog.
     */
    fun netSlowDialog(context: Context, onComplete: Unit, cancel: Unit) {
        val timeOutErrorDialog = MyDialog(
            context, width = 187, height = 227, "", needBtnConfirm = false,
            needBtnCancel = false, bgResourceId = R.drawable.shape_neterror_bg
        )
        timeOutErrorDialog.setCanceledOnTouchOutside(true)
        val timeOutInflate = View.inflate(context, R.layout.dialog_net_error_timeout, null)
        timeOutErrorDialog.setView(timeOutInflate, 0)
        timeOutInflate.findViewById<TextView>(R.id.netErrorHint).text = "网络连接缓慢\n您可稍后再次尝试"
        // The cancel control only closes the dialog and shows a toast.
        timeOutInflate.findViewById<TextView>(R.id.cancelNetRequest).setOnClickListener {
            ToastUtil.show(context, "取消网络请求")
            timeOutErrorDialog.dismiss()
        }
        timeOutErrorDialog.show()
    }

}
