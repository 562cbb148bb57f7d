/*
 * Saves the note into resultSupportDate and punches immediately via punchEx, never asking for a
 * photo.
 */
package com.belrizo.work.view.fragment

internal class AttendNotePunch(private val fragment: AttendFragment) : (String) -> Unit {
    override fun invoke(note: String) {
        fragment.resultSupportDate.note = note
        fragment.punchEx()
    }
}
