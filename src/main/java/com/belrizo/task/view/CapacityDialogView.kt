/*
 * Sets up an inflated dialog view as a fixed notice that team cloud storage is full. It writes the
 * message into the content text, then hides the title, hint, cancel button and vertical line.
 */
package com.belrizo.task.view

import android.view.View
import android.widget.TextView
import com.belrizo.task.R

class CapacityDialogView(private val activity: CreateTaskActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val lineV = view.findViewById<View>(R.id.line_v)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "团队云盘存储空间已满，无法上传更多图片/附件。请登录cloud.example了解更多存储详情"
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvHint = view.findViewById<TextView>(R.id.tv_hint)
        // Only the content text and any controls not hidden here stay visible.
        tvTitle.visibility = View.GONE
        tvHint.visibility = View.GONE
        cancel.visibility = View.GONE
        lineV.visibility = View.GONE
    }
}
