/*
 * Click handler that opens the range picker with the tapped view and writes the picker's result
 * into this field.
 */
package com.norrarix.approval

import android.view.View

private class RangePickerClick(
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.showCustomRangePicker(
            it,
            RangePickerCallback(textProperty)
        )
    }
}
