/*
 * A shared, stateless Function0 object whose invoke does nothing.
 */
package com.norrarix.approval

object AprConfirmHelperCallback : Function0<Unit> {
    override fun invoke() {
    }
}
