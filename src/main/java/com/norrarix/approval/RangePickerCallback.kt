/*
 * Joins the picked values into one string. For example, hour 09 and minute 30 give "<date> 09 时30
 * 分".
 */
package com.norrarix.approval

internal class RangePickerCallback(
    private val textProperty: TextProperty
) : (String, String, String) -> Unit {
    override fun invoke(date: String, hour: String, minute: String) {
        textProperty.setContent("$date $hour 时$minute 分")
    }
}
