/*
 * Forwards init and newSpannable to the current Method; setMethod does not re-run init, so call
 * init again after switching.
 */
package com.norrarix.ddbeslibrary.widget.atfution

import android.text.Spannable
import android.widget.EditText

/**
 * 持有当前使用的 @ 输入方式（默认 WeChat），页面只和它打交道。
 */
class MethodContext {

    private var method: Method = WeChat

    fun setMethod(method: Method) {
        this.method = method
    }

    fun init(editText: EditText) {
        method.init(editText)
    }

    fun newSpannable(user: User): Spannable = method.newSpannable(user)
}
