/*
 * Holds a reference to the attendance settings home activity and uses it to show a dialog that
 * displays an email address after an export. setActivity must be called before
 * exportSuccessDialog, and destory clears the reference afterwards.
 */
package com.belrizo.work.presenter

import android.view.View
import android.widget.TextView
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.belrizo.work.R.id
import com.belrizo.work.R.layout
import com.belrizo.work.view.attend.manage.AttendanceSetHomeActivity

class AttendanceSetHomePresenter {
    private var mContext: AttendanceSetHomeActivity? = null

    fun setActivity(mContext: AttendanceSetHomeActivity) {
        this.mContext = mContext
    }

    fun exportSuccessDialog(email: String?) {
        // mContext!! throws NullPointerException if setActivity was never called or destory has
        // already run.
        val dialog = MyDialog(
            mContext!!,
            252,
            270,
            "",
            false,
            false,
            drawable.bg_dialog_trans
        )
        val view = View.inflate(mContext, layout.dialog_export_success, null)
        // A null email simply leaves the text empty.
        view.findViewById<TextView>(id.emailText).text = email
        view.findViewById<TextView>(id.ok_text).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(view, 0)
        // Tapping outside the dialog also closes it, besides the ok button.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    fun destory() {
        mContext = null
    }
}
