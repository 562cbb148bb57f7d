/*
 * Forwards each String it receives to the fragment's showToast.
 */
package com.belrizo.work.view.fragment

class AttendFragmentToastListener(private val fragment: AttendFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showToast(message)
    }
}
