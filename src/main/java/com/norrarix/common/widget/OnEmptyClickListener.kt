package com.norrarix.common.widget

/**
 * PageEmptyView sends 0 for an icon tap, and 1 and 2 for its two buttons.
 */
interface OnEmptyClickListener {
    //actionCode 0-默认 1-positive  2-negative
    public fun onAction(actionCode: Int)
}
