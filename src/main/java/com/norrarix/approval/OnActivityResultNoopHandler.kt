/*
 * Accepts a result string and does nothing with it.
 */
package com.norrarix.approval

object OnActivityResultNoopHandler : (String) -> Unit {
    override fun invoke(it: String) {
        // no-op
    }
}
