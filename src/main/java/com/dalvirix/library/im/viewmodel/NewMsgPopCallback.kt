/*
 * Accepts a new-message count and does nothing with it.
 */
package com.dalvirix.library.im.viewmodel

internal object NewMsgPopCallback : (Int) -> Unit {
    override fun invoke(newMsgCount: Int) {}
}
