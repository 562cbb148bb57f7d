package com.norrarix.approval.func

// Cancelling the tip dialog does nothing
internal object ShowTipCancelAction : () -> Unit {
    /**
     * It holds no state, so one shared instance serves every dialog.
     */
    override fun invoke() {
    }
}
