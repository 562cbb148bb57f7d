// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout).
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet

/** A FlowLayout whose tags come from an adapter. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs) {
    var adapter: TagAdapter<*>? = null
        set(value) {
            field?.onChanged = null
            field = value
            value?.onChanged = { showTags() }
            showTags()
        }

    private fun showTags() {
        removeAllViews()
        // Views are added bare here, while the library wraps each tag in a selectable TagView.
        adapter?.let { for (i in 0 until it.count) addView(tagView(it, i)) }
    }

    private fun <T> tagView(adapter: TagAdapter<T>, position: Int) = adapter.getView(this, position, adapter.getItem(position))
}
