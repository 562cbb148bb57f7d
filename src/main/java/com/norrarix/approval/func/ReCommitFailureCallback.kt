/*
 * Shows the failure message as a toast and ignores the code.
 */
package com.norrarix.approval.func

class ReCommitFailureCallback(private val fragment:ApproveWebFragment):(Int,String)->Unit {
    override fun invoke(code: Int, msg: String) {
        fragment.showToast(msg)
    }
}
