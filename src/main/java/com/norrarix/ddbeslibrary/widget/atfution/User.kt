package com.norrarix.ddbeslibrary.widget.atfution

import com.branezo.eastat.span.DataBindingSpan

/**
 * 输入框里被 @ 的成员：作为 span 挂在 "@名字" 上，发送时从 span 取 id（"0" 表示 @所有人）。
 */
class User(val id: String?, val name: String?) : DataBindingSpan {

    override fun spannedText(): CharSequence = "@${name ?: ""}"
}
