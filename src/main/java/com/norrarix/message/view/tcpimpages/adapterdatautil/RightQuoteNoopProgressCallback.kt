/*
 * A progress callback that discards both the progress and max values.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object RightQuoteNoopProgressCallback : (Long, Long) -> Unit {

    override fun invoke(progress: Long, max: Long) = Unit
}
