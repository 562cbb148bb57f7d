/*
 * Callback that takes a string, ignores it and returns Unit.
 */
package com.norrarix.message.view.tcpimpages

internal object ComplainNoOpCallback : (String) -> Unit {
    override fun invoke(value: String): Unit = Unit
}
