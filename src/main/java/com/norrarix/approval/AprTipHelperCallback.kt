/*
 * A stateless Function0 singleton that does nothing when invoked.
 */
package com.norrarix.approval

object AprTipHelperCallback : Function0<Unit> {
    override fun invoke() {
    }
}
