/*
 * An Int callback that ignores its argument, for callers that need no reaction.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object LeftQuoteNoOpIntCallback : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
