/*
 * A shared handler that accepts an id string and does nothing with it.
 */
package com.norrarix.message.view.tcpimpages

object OnButtonClickCallback : (String) -> Unit {

    override fun invoke(id: String) {
    }
}
