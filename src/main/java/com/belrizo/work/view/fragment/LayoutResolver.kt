/*
 * Maps view types to item layouts: type 1 gets the manage layout, and every other type falls back
 * to the normal layout.
 */
package com.belrizo.work.view.fragment

import com.belrizo.work.R

    internal object LayoutResolver : (Int) -> Int {
        override fun invoke(viewType: Int): Int {
            return if (viewType == 1) {
                R.layout.item_entrance_manage_layout
            } else {
                R.layout.item_entrance_normal_layout
            }
        }
    }
