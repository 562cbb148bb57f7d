package com.dalvirix.lib.vc.sdk

import android.view.View

/**
 * Flips a switch button's selected state; callers read isSelected afterwards as the new state.
 */
fun toggle(view: View) {
    view.isSelected = !view.isSelected
}
