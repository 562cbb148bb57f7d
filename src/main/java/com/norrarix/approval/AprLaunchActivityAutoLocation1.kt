/*
 * Defines a private no-argument callback whose invoke has an empty body.
 */
package com.norrarix.approval

private object AprLaunchActivityAutoLocation1 : () -> Unit {
    override fun invoke() {
    }

}
