package com.norrarix.ddbeslibrary.widget.atfution

import android.text.Spannable
import android.widget.EditText

/**
 * 一种 @ 输入方式：init 装到输入框上，newSpannable 生成插入输入框的 @ 片段。
 */
interface Method {
    fun init(editText: EditText)

    fun newSpannable(user: User): Spannable
}
