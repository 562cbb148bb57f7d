/*
 * Completion callback for an uncropped album save; invoking it does nothing.
 */
package com.norrarix.ddbeslibrary.base

internal object SaveImageNoOpCallback : () -> Unit {
    override fun invoke() {
    }

}
