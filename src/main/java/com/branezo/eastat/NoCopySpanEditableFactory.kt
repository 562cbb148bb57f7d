/*
 * Editable factory that lays every given NoCopySpan over the whole new text, inclusive at both
 * ends, so typing at either edge stays covered.
 */
package com.branezo.eastat

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * @description 实现 Spannable 不可复制
 */
class NoCopySpanEditableFactory(
        private vararg val spans: NoCopySpan
) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
       val builder = SpannableStringBuilder.valueOf(source)
        spans.forEach {
            // Empty source gives zero-length spans, which inclusive flags allow.
            builder.setSpan(it,0,source.length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return builder
    }
}
