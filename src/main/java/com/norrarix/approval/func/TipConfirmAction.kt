/*
 * On confirm, navigates back from the fragment only when finish was set to true.
 */
package com.norrarix.approval.func

class TipConfirmAction(
    private val finish: Boolean,
    private val fragment: ApproveWebFragment
) : () -> Unit {
    override fun invoke() {
        if (finish) {
            fragment.onBackPress()
        }
    }

}
