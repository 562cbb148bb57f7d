/*
 * Reports a (code, message) result by toasting only the message.
 */
package com.belrizo.work.view.fragment

class ToastCodeHandler(private val fragment: AttendFragment): (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        fragment.showToast(msg)
    }
}
