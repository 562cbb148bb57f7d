/*
 * Same flow as AttendNotePunchOrCamera: it saves the note, then opens the camera when needPicture
 * is 1 and otherwise calls punchEx.
 */
package com.belrizo.work.view.fragment

class AttendNotePunchOrCameraAlt(private val fragment: AttendFragment) : (String) -> Unit {
    override fun invoke(note: String) {
        fragment.resultSupportDate.note = note
        if (fragment.resultSupportDate.needPicture == 1) {
            fragment.openCamera(fragment.resultSupportDate.address)
        } else {
            fragment.punchEx()
        }
    }
}
