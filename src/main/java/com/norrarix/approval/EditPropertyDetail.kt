/*
 * Shows a stored text value as a read-only, expandable detail row under its title. Unlike the
 * editable field, it never reads or writes the shared cache, and getShortContent contributes
 * nothing.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norrarix.approval.custom.ExpandTextView
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.utils.StringUtils

class EditPropertyDetail(private val data: WidgetInfo,private val rootView: View):AprProperty {

    override fun getType(): Int = data.type

    /**
     * Normalises a null content to an empty string so callers always receive a non-null value.
     */
    override fun getResult(): String {
        if (data.content == null) {
            data.content = ""
        }
        return data.content!!
    }

    override fun getShortContent(): String = ""


    private lateinit var required: View
    private lateinit var title: TextView
    private lateinit var content: ExpandTextView

    fun initView() {
        required = rootView.findViewById(R.id.tv_required)
        title = rootView.findViewById(R.id.tv_title)
        content = rootView.findViewById(R.id.et_input)

        AprUtil.initTitleStatus(title, data.isEdit)
        title.text = if (StringUtils.isNotBlankAndEmpty(data.suffix)) {
            "${data.title}(${data.suffix})"
        } else {
            data.title
        }

        // The row is disabled and the required marker hidden whatever isEdit says; isEdit only
        // affects title styling.
        content.isEnabled = false
        content.setDesc(data.content, TextView.BufferType.NORMAL)
        required.visibility = View.GONE
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
