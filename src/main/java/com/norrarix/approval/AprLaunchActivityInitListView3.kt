/*
 * Maps a widget type code to the layout resource that renders that item, so related codes share a
 * layout.
 */
package com.norrarix.approval

internal object AprLaunchActivityInitListView3 : (Int) -> Int {
    override fun invoke(type: Int):Int {
        // Several codes share a layout: 3 and 4 both give the time selector, 5 through 9 give the
        // text selector, and 30 and 31 give the workmate selector. Any unlisted code, such as 15,
        // 21 or a negative value, falls back to the text selector layout.
        return when (type) {
            0 -> {
                R.layout.property_model_desc
            }
            1 -> {
                R.layout.property_text_input
            }
            2 -> {
                R.layout.property_text_input_multi
            }
            3, 4 -> {
                R.layout.property_time_selector
            }
            5, 6, 7, 8, 9 -> {
                R.layout.property_text_selector
            }
            10 -> {
                R.layout.property_select_picture
            }
            11 -> {
                R.layout.property_location_text
            }
            12 -> {
                R.layout.property_approval_file
            }
            13 -> {
                R.layout.property_time_selector_dynamic
            }
            14 -> {
                R.layout.property_city_selector
            }
            20 -> {
                R.layout.property_select_node
            }
            30,31 -> {
                R.layout.property_select_workmate
            }
            else -> {
                R.layout.property_text_selector
            }
        }
    }

}
