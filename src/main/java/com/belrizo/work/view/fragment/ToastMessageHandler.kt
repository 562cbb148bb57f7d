/*
 * Shows each received message as a toast on the attend fragment.
 */
package com.belrizo.work.view.fragment

class ToastMessageHandler(private val fragment: AttendFragment): (String) -> Unit {
    override fun invoke(msg: String) {
        fragment.showToast(msg)
    }
}
