package com.norrarix.approval.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * Read-only text that shows at most [COLLAPSED_LINES] lines and opens to its full length on a tap
 * (a second tap folds it again). Taps work even when the view is disabled, as the detail rows are.
 */
class ExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var expanded = false
        private set

    init {
        applyState()
    }

    fun setDesc(desc: CharSequence?, type: BufferType) {
        expanded = false
        setText(desc ?: "", type)
        applyState()
    }

    private fun canExpand(): Boolean {
        val layout = layout ?: return expanded
        val lines = layout.lineCount
        if (expanded || lines > COLLAPSED_LINES) return true
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canExpand()) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            expanded = !expanded
            applyState()
        }
        return true
    }

    private fun applyState() {
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        ellipsize = if (expanded) null else TextUtils.TruncateAt.END
    }

    companion object {
        const val COLLAPSED_LINES = 4
    }
}
