/*
 * Turns a delete press at the end of a DataBindingSpan into a selection of the whole span.
 */
package com.branezo.eastat

import android.text.Selection
import android.text.Spannable
import com.branezo.eastat.span.DataBindingSpan

/**
 * 删除键按下时，光标紧挨在 DataBindingSpan 末尾则整体选中该 span
 */
object KeyCodeDeleteHelper {

    fun onDelDown(text: Spannable): Boolean {
        val start = Selection.getSelectionStart(text)
        val end = Selection.getSelectionEnd(text)
        val spans = text.getSpans(start,end,DataBindingSpan::class.java)
        var dirty = false
        var span : DataBindingSpan? = null
        for (candidate  in spans){
            if(text.getSpanEnd(candidate) == start){
                span = candidate
                break
            }
        }
        if(span!= null){
            // True only for a bare cursor: a cursor at 8 after a span over 3..8 becomes selection
            // 3..8 and returns true, while a range selection is reselected but returns false.
            dirty = start == end
            Selection.setSelection(text,text.getSpanStart(span),text.getSpanEnd(span))
        }
        return dirty
    }
}
