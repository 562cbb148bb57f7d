/*
 * Stores the entered note on resultSupportDate, then always opens the camera with that record's
 * address instead of punching directly.
 */
package com.belrizo.work.view.fragment

internal class AttendNoteOpenCamera(private val fragment: AttendFragment) : (String) -> Unit {
    override fun invoke(note: String) {
        fragment.resultSupportDate.note = note
        fragment.openCamera(fragment.resultSupportDate.address)
    }
}
