/*
 * An Int callback that ignores its argument, for callers that need one.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal class QuoteNoOpIntCallback : Function1<Int, Unit> {

    override fun invoke(p1: Int) {}
}
