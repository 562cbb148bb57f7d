/*
 * Passes a resubmission message string straight to the fragment's toast.
 */
package com.norrarix.approval.func

class ReCommitMessageCallback(private val fragment: ApproveWebFragment):(String)->Unit {
    override fun invoke(msg: String) {
        fragment.showToast(msg)
    }
}
