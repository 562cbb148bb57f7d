/*
 * Confirm handler for the tip dialog: it navigates back only when finish is true and otherwise
 * does nothing.
 */
package com.norrarix.approval.func

internal class ShowTipConfirmAction(
    private val finish: Boolean,
    private val fragment: ApproveWebFragment
) : () -> Unit {
    override fun invoke() {
        if (finish) {
            fragment.onBackPress()
        }
    }
}
