/*
 * A callback with no arguments; invoking it does nothing.
 */
package com.belrizo.task.view

object CapacityDialogCallbackTwo : () -> Unit {
    override fun invoke() {

    }

}
