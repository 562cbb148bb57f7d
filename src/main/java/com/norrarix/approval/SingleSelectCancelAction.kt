/*
 * Wraps a cancel lambda as a function object that simply calls it.
 */
package com.norrarix.approval

internal class SingleSelectCancelAction(private val onCancel: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
