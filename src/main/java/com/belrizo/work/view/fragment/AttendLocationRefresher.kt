/*
 * Ignores its Int argument and refreshes the fragment's location with AttendanceUtil2.NON_ADDR[1]
 * and -1.
 */
package com.belrizo.work.view.fragment

import com.belrizo.work.util.AttendanceUtil2

internal class AttendLocationRefresher(private val fragment: AttendFragment) : (Int) -> Unit {
    override fun invoke(value: Int) {
        fragment.refreshLocation(AttendanceUtil2.NON_ADDR[1], -1)
    }
}
