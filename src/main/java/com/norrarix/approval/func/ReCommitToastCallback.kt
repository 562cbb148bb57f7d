/*
 * Shows whatever message it receives as a toast on the fragment.
 */
package com.norrarix.approval.func

internal class ReCommitToastCallback(private val fragment: ApproveWebFragment): (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showToast(message)
    }
}
