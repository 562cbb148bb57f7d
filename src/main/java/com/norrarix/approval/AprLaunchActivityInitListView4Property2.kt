/*
 * A private no-argument callback whose invoke has an empty body.
 */
package com.norrarix.approval

private object AprLaunchActivityInitListView4Property2 : () -> Unit {
    override fun invoke() {
    }

}
