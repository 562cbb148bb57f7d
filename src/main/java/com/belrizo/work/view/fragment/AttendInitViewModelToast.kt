/*
 * Shows the message as a toast; the integer argument is unused.
 */
package com.belrizo.work.view.fragment

class AttendInitViewModelToast(private val fragment: AttendFragment) : (Int, String) -> Unit {
    override fun invoke(p1: Int, toast: String) {
        fragment.showToast(toast)
    }
}
