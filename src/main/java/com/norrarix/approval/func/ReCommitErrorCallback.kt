/*
 * Shows the given error message as a toast and ignores the integer code.
 */
package com.norrarix.approval.func

internal class ReCommitErrorCallback(private val fragment: ApproveWebFragment) : (Int, String) -> Unit {
    override fun invoke(pre: Int, message: String) {
        fragment.showToast(message)
    }
}
