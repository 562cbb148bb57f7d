/*
 * Int callback that ignores its argument, handed to right-quote voice playback.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object DealRightQuoteNoopIntCallback : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
