/*
 * Makes an inserted "@name" behave as one unit in an EditText. init installs an editable factory
 * that attaches a watcher span to the text, and newSpannable marks the whole "@name" with the User
 * span. Before a deletion, the watcher records which User spans the deleted range overlaps. After
 * the deletion, it removes the rest of those spans' text.
 */
package com.norrarix.ddbeslibrary.widget.atfution

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import com.branezo.eastat.NoCopySpanEditableFactory
import com.branezo.eastat.span.DataBindingSpan

/**
 * 微信式 @：插入的 "@名字" 是一个整体，删掉其中任何一个字符时整段 "@名字" 一起删除。
 */
object WeChat : Method {

    override fun init(editText: EditText) {
        editText.setEditableFactory(NoCopySpanEditableFactory(WholeSpanDeleteWatcher()))
        // 重设文字，让现有内容也经由上面的工厂生成
        editText.text = editText.text
    }

    override fun newSpannable(user: User): Spannable {
        val text = user.spannedText()
        return SpannableString(text).apply {
            // EXCLUSIVE_EXCLUSIVE means text typed right before or after "@name" stays outside the
            // span.
            setSpan(user, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 作为 span 挂在输入框的 Editable 上：记下被删字符所在的 @ 片段，删除完成后把片段剩下的文字也删掉。
     */
    private class WholeSpanDeleteWatcher : TextWatcher, NoCopySpan {
        /**
         * This list is filled only for a deletion (after < count) and emptied in afterTextChanged;
         * the watcher is a NoCopySpan, so it is not copied along when the text is copied.
         */
        private val touched = ArrayList<DataBindingSpan>()
        private var deleting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (deleting || s !is Spanned || count <= 0 || after >= count) return
            touched.clear()
            // Example: in "hi @Tom ", deleting "m" (start 6, count 1) overlaps the span at 3..7;
            // afterwards the span covers 3..6, and "@To" is deleted.
            touched.addAll(s.getSpans(start, start + count, DataBindingSpan::class.java).filter {
                s.getSpanStart(it) < start + count && s.getSpanEnd(it) > start
            })
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (deleting || s == null || touched.isEmpty()) return
            val spans = ArrayList(touched)
            touched.clear()
            // The deleting flag stops the watcher from reacting to its own s.delete calls.
            deleting = true
            for (span in spans) {
                val start = s.getSpanStart(span)
                val end = s.getSpanEnd(span)
                s.removeSpan(span)
                // A span that no longer covers any text (start -1, or start equal to end) is only
                // removed.
                if (start in 0 until end) {
                    s.delete(start, end)
                }
            }
            deleting = false
        }
    }
}
