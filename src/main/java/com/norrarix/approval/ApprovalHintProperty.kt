/*
 * Shows a form item that only displays its title as hint text; it handles no activity result, and
 * both its result and its short content are empty.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norrarix.approval.data.WidgetInfo

class ApprovalHintProperty(private val data: WidgetInfo, private val rootView: View) : AprProperty {

    fun initView() {
        rootView.findViewById<TextView>(R.id.tv_hint).text = data.title
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun getType(): Int {
        return data.type!!
    }

    override fun getResult(): String {
        return ""
    }

    override fun getShortContent(): String {
        return ""
    }
}
