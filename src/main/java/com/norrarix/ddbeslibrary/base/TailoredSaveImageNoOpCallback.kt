/*
 * Completion callback for saving a cropped image to the album; invoking it does nothing.
 */
package com.norrarix.ddbeslibrary.base

internal object TailoredSaveImageNoOpCallback : () -> Unit {
    override fun invoke() {

    }
}
