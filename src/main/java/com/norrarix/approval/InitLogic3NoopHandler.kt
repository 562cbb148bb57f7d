/*
 * Accepts a message string and does nothing with it.
 */
package com.norrarix.approval

object InitLogic3NoopHandler : (String) -> Unit {
    override fun invoke(msg: String) {
        // no-op
    }
}
