package com.norrarix.ddbeslibrary.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

/** A SpannableStringBuilder whose appends take the spans for the appended text. */
class Spanny : SpannableStringBuilder {

    constructor() : super("")

    constructor(text: CharSequence) : super(text)

    /** [text] with each of [spans] over it. */
    constructor(text: CharSequence, vararg spans: Any) : super() {
        append(text, *spans)
    }

    override fun append(text: CharSequence?): Spanny {
        super.append(text)
        return this
    }

    /** Appends [text] and sets every one of [spans] over it. */
    fun append(text: CharSequence?, vararg spans: Any?): Spanny {
        val content = text ?: ""
        val start = length
        super.append(content)
        for (span in spans) {
            if (span != null) {
                setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return this
    }
}
