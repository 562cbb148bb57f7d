// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout).
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet

/** A FlowLayout whose tags come from an adapter. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs) {
    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            if (value != null) for (i in 0 until value.count) addView(tagView(value, i))
        }

    private fun <T> tagView(adapter: TagAdapter<T>, position: Int) = adapter.getView(this, position, adapter.getItem(position))
}
