/*
 * A callback with no arguments; invoking it does nothing.
 */
package com.belrizo.task.view

object CapacityDialogCallbackOne : () -> Unit {
    override fun invoke() {

    }
}
