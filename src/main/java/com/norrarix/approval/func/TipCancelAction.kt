/*
 * A no-op callback for the cancel button of a tip dialog.
 */
package com.norrarix.approval.func

object TipCancelAction : () -> Unit {
    override fun invoke() {

    }

}
