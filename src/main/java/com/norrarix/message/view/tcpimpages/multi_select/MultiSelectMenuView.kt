/*
 * A menu view that inflates the multi-select menu layout into itself and forwards taps on its
 * three row views to whatever OnClickListener setClick last stored. Each handler calls the
 * listener with a null-safe call, so taps before setClick is called do nothing.
 */
package com.norrarix.message.view.tcpimpages.multi_select

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.norrarix.message.R

class MultiSelectMenuView : FrameLayout {
    interface OnClickListener {
        fun onItemTransClick()
        fun onMergeTransClick()
        fun onDelClick()
    }

    private var multiSelectMenuViewClick: OnClickListener? = null
    fun setClick(clickListener: OnClickListener) {
        multiSelectMenuViewClick = clickListener
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initView(context)
    }


    /**
     * Both constructors call this. The layout is attached to this view, so the findViewById calls
     * below search its children. An id that is missing from the layout, or that points to a view
     * that is not a LinearLayout, fails here.
     */
    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_msg_multi_select_menu, this, true)
        findViewById<LinearLayout>(R.id.merge_trans_forward).setOnClickListener {
            multiSelectMenuViewClick?.onMergeTransClick()
        }
        findViewById<LinearLayout>(R.id.by_item_trans_forward).setOnClickListener {
            multiSelectMenuViewClick?.onItemTransClick()
        }
        findViewById<LinearLayout>(R.id.multi_msg_del).setOnClickListener {
            multiSelectMenuViewClick?.onDelClick()
        }
    }
}
