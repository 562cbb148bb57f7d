/*
 * Ignores the received value and starts the actual approval creation.
 */
package com.norrarix.approval

private class TrueCreateCallback(private val activity: AprLaunchActivity) : (Any) -> Unit {
    override fun invoke(it: Any) {
        activity.trueAprCreate()
    }
}
