/*
 * Same steps as AttendNotePictureOrPunch: it saves the note, then opens the camera with the saved
 * address when needPicture is 1, and otherwise punches through punchEx.
 */
package com.belrizo.work.view.fragment

internal class AttendNotePictureOrPunchSecond(private val fragment: AttendFragment) : (String) -> Unit {
    override fun invoke(note: String) {
        fragment.resultSupportDate.note = note
        if (fragment.resultSupportDate.needPicture == 1) {
            fragment.openCamera(fragment.resultSupportDate.address)
        } else fragment.punchEx()
    }
}
