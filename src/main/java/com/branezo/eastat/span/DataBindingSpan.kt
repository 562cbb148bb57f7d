package com.branezo.eastat.span

/**
 * 绑定了数据的文本片段（如 @某人）：输入框里作为一个整体，删除时整段删除。
 */
interface DataBindingSpan {
    /** 该片段在输入框中显示的文字 */
    fun spannedText(): CharSequence
}
