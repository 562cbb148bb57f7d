/*
 * A state callback that accepts any Int and does nothing with it.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object RightQuoteNoopCallback : (Int) -> Unit {

    override fun invoke(state: Int) = Unit
}
